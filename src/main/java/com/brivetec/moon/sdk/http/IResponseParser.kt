/*
 * Declares turning an HTTP response into a nullable list of a given class.
 */
package com.brivetec.moon.sdk.http

interface IResponseParser {
    fun <DataType> parse(response: IHttpResponse, dataType: Class<DataType>): List<DataType>?
}
