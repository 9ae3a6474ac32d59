/*
 * Gzips a string into a string and reverses it. compress maps each compressed byte to one
 * ISO-8859-1 character, and uncompress turns those characters back into the same bytes before
 * inflating.
 */
package com.renbera.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 解压缩 ,压缩工具类
 */
public class ZipUtil {

	public static String compress(String outStr) {
		// Null and empty input are returned unchanged, with no gzip header added.
		if( null==outStr||outStr.length()==0 ){
		    return outStr;
		}
		
		String out = "";
		ByteArrayOutputStream stringOut = new ByteArrayOutputStream();
		GZIPOutputStream zipOut = null;
		try {
			zipOut = new GZIPOutputStream(stringOut);
			zipOut.write(outStr.getBytes());
			// The stream must be closed before reading stringOut, because closing writes the
			// remaining compressed data and the gzip trailer.
			zipOut.close();
			// ISO-8859-1 maps each byte value 0 to 255 to one character, so no byte is lost in the
			// string.
			out = stringOut.toString("ISO-8859-1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out; 
	}

	public static String uncompress(String inStr) throws IOException{
		if( null==inStr||inStr.length()==0 ){
            return inStr;
        }
		
		String outStr = "";
		ByteArrayOutputStream stringOut = new ByteArrayOutputStream();
		// Encoding with the same charset that compress used restores the original compressed
		// bytes.
		ByteArrayInputStream byteIn = new ByteArrayInputStream(inStr.getBytes("ISO-8859-1"));
		GZIPInputStream zipIn = null;
		byte[] buffer = new byte[256];
		int n = 0;
		zipIn = new GZIPInputStream(byteIn);
		try {
			// read returns -1 at the end of the data; 0 bytes is still written harmlessly.
			while( (n = zipIn.read(buffer)) >= 0){
			    stringOut.write( buffer, 0, n);
			}
		} finally {
			zipIn.close();
		}
		
		// Decodes with the platform default charset, matching the getBytes() call in compress.
		outStr = stringOut.toString();
		return outStr;
	}
}
