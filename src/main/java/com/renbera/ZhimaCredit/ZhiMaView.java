package com.renbera.ZhimaCredit;

/**
 * Callbacks from ZhiMaPresenterImpl; success receives the result bundle as a JSON object string.
 */
public interface ZhiMaView {

    /**
     * 成功
     * @param result
     */
    void success(String result);

    /**
     * 失败
     * @param errorMessage
     */
    void failed(String errorMessage);

}
