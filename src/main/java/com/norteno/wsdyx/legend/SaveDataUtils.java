/*
 * Stores a downloaded web resource in one file and reads it back as a WebView response. The file
 * begins with two length-prefixed UTF-8 blocks, content type then encoding, followed by the raw
 * body. Each block is a 4-byte little-endian length and then the bytes. writeUrlToStream builds
 * that layout from a URL connection. getWebResource reads the two blocks and returns the stream
 * positioned at the body.
 */
package com.norteno.wsdyx.legend;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class SaveDataUtils {

	/**
	 * 读取缓存文件，取出文本类型和编码两个数据块后作为资源返回
	 * @param uFile
	 * @param url
	 * @return
	 */
	public static WebResourceResponse getWebResource(File uFile, String url) {
		try {
			// The stream is handed to the response unclosed, because WebView reads the body from
			// it after the two header blocks.
			FileInputStream fis = new FileInputStream(uFile);
			String type = readBlock(fis);//获取文本类型
			String encoding = readBlock(fis);//获取编码格式

			return new WebResourceResponse(type, encoding, fis);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * int to byte[]
	 * @param iSource
	 * @param iArrayLen
	 * @return
	 */
	public static byte[] toByteArray(int iSource, int iArrayLen) {
		// Little-endian: byte i holds bits 8i to 8i+7, so 300 with length 4 gives {44, 1, 0, 0};
		// any bytes beyond the fourth stay zero.
		byte[] bLocalArr = new byte[iArrayLen];
		for (int i = 0; (i < 4) && (i < iArrayLen); i++) {
			bLocalArr[i] = (byte) (iSource >> 8 * i & 0xFF);
		}
		return bLocalArr;
	}

	/**
	 * byte[] to int
	 * @param bRefArr
	 * @return
	 */
	public static int toInt(byte[] bRefArr) {
		// Inverse of toByteArray: {44, 1, 0, 0} gives 44 + (1 << 8) = 300; masking with 0xff stops
		// bytes above 127 from sign-extending.
		int result = 0;
		for (int i = 0; i < bRefArr.length; i++) {
			result += (bRefArr[i] & 0xff) << 8*i;
		}
		return result;
	}
	/**
	 * 写入字符串数据(格式：data长度int＋data)
	 * @param os
	 * @param data
	 */
	public static void writeBlock(OutputStream os, String data) {
		try {
			// An empty string writes only the four zero header bytes.
			byte[] byteData = data.getBytes("UTF-8");

			byte[] len = toByteArray(byteData.length,4);

			//write header ,indicate the data length.
			os.write(len);
			//write body ,the a block of data
			os.write(byteData);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读出字符串数据(格式：data长度int＋data)
	 * @param is
	 * @return
	 */
	public static String readBlock(InputStream is)
	{
		try {
			byte[] header = new byte[4];//表示data长度的字节数组
			is.read(header);
			int len = toInt(header);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Loops because one read may return fewer bytes than asked; a zero length ends the
			// loop at once and yields an empty string, while an I/O error yields null.
			byte[] buffer = new byte[len];
			int count = 0;
			while ((count = is.read(buffer, 0, len)) > 0) {
				len -= count;
				baos.write(buffer, 0, count);
				if(len <= 0){break;}
			}

			byte[] byteResult = baos.toByteArray();
			baos.close();

			return new String(byteResult,"UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}


	public static void writeUrlToStream(File uFile, String url) {
		InputStream is = null;
		FileOutputStream os = null;
		try {
			URL connection = new URL(url);
			URLConnection pCon = connection.openConnection();
			is = pCon.getInputStream();
			// "text/html; charset=gbk" gives type text/html and encoding gbk; a missing or
			// non-charset parameter defaults the encoding to utf-8, and a null or empty header
			// leaves both blank.
			String pContentType = pCon.getContentType();
			String type = "";//获取文本类型
			String encoding = "";//获取编码格式
			if (pContentType != null && !"".equals(pContentType)) {
				if (pContentType.indexOf(";") != -1) {
					String[] contentTypes = pContentType.split(";");
					type = contentTypes[0];
					String[] charsetTypes = (contentTypes.length == 2 ? contentTypes[1] : "").trim().split("=");
					if(charsetTypes.length == 2 && charsetTypes[0].trim().toLowerCase().equals("charset")){
						encoding = charsetTypes[1].trim();
					} else {
						encoding = "utf-8";
					}
				} else {
					type = pContentType;
					encoding = "utf-8";
				}
			}
			os = new FileOutputStream(uFile);

			final byte[] buffer = new byte[1024];
			int len = 0;

			// The headers go first and in this order because getWebResource reads type, then
			// encoding, then treats the rest as body.
			writeBlock(os,type);
			writeBlock(os,encoding);

			//save into file.
			while ((len = is.read(buffer)) > 0) {
				os.write(buffer,0,len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download deletes the partial file, so later requests do not find an
			// incomplete entry.
			uFile.delete();
		} finally {
			try {
				if (os != null) os.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
