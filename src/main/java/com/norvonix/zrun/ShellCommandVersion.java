/*
 * Fetches the API version string from MftClient and writes it only to the log, not to standard
 * output. It reads no arguments, and the process exits 0 unless an exception is thrown, which
 * gives 2.
 */
package com.norvonix.zrun;

import com.norvonix.service.MftClient;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellCommandVersion 
{
	private static Logger logger                = null;
	
	public static void main(String[] args) 
	{				
		String basePath = System.getenv("MFT_CLIENT_HOME").trim();
		
		String msgEncode = System.getProperty("mencode");		
		msgEncode = (msgEncode == null) ? "euc-kr" : msgEncode;
		System.setProperty("JENCODE", msgEncode);
		System.setProperty("JAPI_LOG_PATH", basePath + File.separator + "log" + File.separator);
		logger      = LoggerFactory.getLogger(ShellCommandVersion.class);
	
		// Version은 Input Parameter가 없음.
		String cmdArgs	= "";
		
		int rtnValue = 0;
		try{			
			ShellCommandVersion scmd = new ShellCommandVersion();
			// mftcall ignores its parameter and returns nothing, so rtnValue stays 0.
			scmd.mftcall(cmdArgs);
			System.exit(rtnValue);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(2);
		}		
	}
	
	public void mftcall(String cmdArgs)
	{
				
		MftClient mft = MftClient.getInstance();
		String  versionStr = mft.getApiVersion();
		
		logger.info("==>API Version:["+versionStr+"]");
	}
}
