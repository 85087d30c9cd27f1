/*
 * Posts form-encoded parameters over HttpURLConnection and turns the reply into a string. postData
 * writes the body and reads a 200 reply through changeInputStream2String, unzipping it when the
 * server marks it gzip. In every other case it returns a small JSON string whose code is 2 for a
 * non-200 status and 3 for any exception.
 */
package com.evrelin.client.uitl;

import android.util.Log;

import com.evrelin.client.common.constant.AppData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class UtilHttp {
	/**
	 *
	 * <p>
	 * <b>方 法 名:</b> postData<br>
	 * <b>参    数:</b> @param URLAddress
	 * <b>参    数:</b> @return<br>
	 * <b>返 回 值:</b> String<br>
	 * </p>
	 */
	public static String postData(String URLAddress, Map<String, String> map) {
		String result = null;
		try {
			URL url = new URL(URLAddress);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			//设置connectTimeout和readTimeout，以避免出现网络异常情况时一直处于等待状态
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept-Encoding", "gzip");
			if(map != null){
				// Puts cityid into the caller's own map before encoding, so that map keeps the key
				// afterwards.
				map.put("cityid", AppData.currCityID);
				Set<String> set = map.keySet();
				StringBuffer strParam = new StringBuffer();
				for (String key : set) {
					// Keys and values are URL-encoded as UTF-8 and the pairs are joined with &, in
					// the map's key-set order, for example a=1&cityid=7.
					String pair = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8");
					if(TextUtils.isNull(strParam.toString())){
						strParam.append(pair);
					}else{
						strParam.append("&" + pair);
					}
				}
				OutputStream outputStream = connection.getOutputStream();
				outputStream.write(strParam.toString().getBytes());
			
			}
			

			// getResponseCode sends the request, so a null map still produces a POST, but with no
			// body.
			int code = connection.getResponseCode();
			Log.i("TEST", "code="+code);
			if (code == 200) {
			    String content_encode = connection.getContentEncoding();
			    InputStream inputStream;
			    if ("gzip".equals(content_encode)) {
	                BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
	                inputStream = new GZIPInputStream(bis);
	            } else {
	                inputStream = connection.getInputStream();
	            }
				
				result = changeInputStream2String(inputStream);
				Log.i("TEST", "result="+result);
				connection.disconnect();
			}else{
				// A non-200 status reaches callers as this JSON body with code 2 rather than as an
				// exception.
				result = "{\"code\":\"2\"}";
			}
		} catch (Exception e) {
			result = "{\"code\":\"3\"}";
			
		}
		return result;
	}

	/**
	 *
	 * <p>
	 * <b>方 法 名:</b> changeInputStream2String<br>
	 * <b>参    数:</b> @param inputStream
	 * <b>参    数:</b> @return<br>
	 * <b>返 回 值:</b> String<br>
	 * <b>描    述:</b> 将数据流封装成字符串<br>
	 * </p>
	 */
	public static String changeInputStream2String(InputStream inputStream)
	{
		String result = "";
		ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
		// Reads in 12 KB chunks until end of stream; an IOException during the read is printed,
		// and the bytes read so far are still returned.
		byte[] buffer = new byte[12*1024];//这里尽量用的大些，会快点。。。
		int len = 0;
		try
		{
			while ((len = inputStream.read(buffer))!=-1)
			{
				outputSteam.write(buffer,0,len);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}finally {
			if (inputStream!=null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		// Decodes the bytes with the platform default charset.
		result = new String(outputSteam.toByteArray());
		return result;
	}
}
