/*
 * Wraps an OkHttp Response behind a small interface that exposes the status code, the content
 * length and the body as a stream or a string. The plain wrapper reads the whole body into a
 * string when it is built, so later string reads come from memory. The download wrapper never
 * buffers the body and leaves it to be read as a stream.
 */
package com.brivetec.moon.sdk.http.loader

import com.squareup.okhttp.Response
import java.io.IOException
import java.io.InputStream

interface IResponse {

    @Throws(IOException::class)
    fun bodyByStream(): InputStream
    fun bodyByString(): String?
    @Throws(IOException::class)
    fun contentLength(): Long
    fun code(): Int

    class OkHttpResponse @Throws(IOException::class) constructor(private val resp: Response) : IResponse {

        @Throws(IOException::class)
        override fun contentLength(): Long {
            return resp.body().contentLength()
        }

        override fun code(): Int {
            return resp.code()
        }

        private val bodyString: String

        override fun bodyByString(): String {
            return bodyString
        }

        @Throws(IOException::class)
        override fun bodyByStream(): InputStream {
            return resp.body().byteStream()!!
        }

        /**
         * Reading the body here is why the constructor declares IOException.
         */
        init {
            this.bodyString = resp.body().string()!!
        }
    }

    class OkHttpDownloadResponse(private val resp: Response) : IResponse {

        @Throws(IOException::class)
        override fun contentLength(): Long {
            return resp.body().contentLength()
        }

        override fun code(): Int {
            return resp.code()
        }

        /**
         * Returns an empty string, not null, because no text is ever read from a download body.
         */
        override fun bodyByString(): String {
            return ""
        }

        @Throws(IOException::class)
        override fun bodyByStream(): InputStream {
            return resp.body().byteStream()!!
        }

    }
}
