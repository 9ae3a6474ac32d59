package com.renbera.http.exception;

/**
 * Failure of a request or of the server's answer: code is the HTTP status or the envelope status,
 * msg the text shown to the user, data the envelope's data (may be null).
 */
public class BusinessException extends Exception
{
    private final int code;
    private final String msg;
    private final String data;

    public BusinessException(String msg, int code)
    {
        this(null, msg, code);
    }

    public BusinessException(String data, String msg, int code)
    {
        super(msg);
        this.data = data;
        this.msg = msg;
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getData()
    {
        return data;
    }
}
