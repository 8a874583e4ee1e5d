/*
 * Looks up one interface ID through MftClient and prints its status code and its send and receive
 * directories to standard output, logging the request and the response. The exit status is 0
 * whenever the lookup returns, whatever its status code. Only a wrong argument count or an
 * exception gives 2.
 */
package com.norvonix.zrun;

import com.norvonix.service.MftClient;
import com.norvonix.service.MftClientResult;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellCommandIfInfo 
{
	private static Logger logger                = null;
	
	public static void main(String[] args) 
	{				
		String basePath = System.getenv("MFT_CLIENT_HOME").trim();
		
		String msgEncode = System.getProperty("mencode");		
		msgEncode = (msgEncode == null) ? "euc-kr" : msgEncode;
		System.setProperty("JENCODE", msgEncode);
		System.setProperty("JAPI_LOG_PATH", basePath + File.separator + "log" + File.separator);
		logger      = LoggerFactory.getLogger(ShellCommandIfInfo.class);
	
		String mftifid = "";
		if (args.length == 1){
			logger.info("Input Data:"+args[0]);
			mftifid = args[0];
		}else{
			logger.info("Invalid Parameter");
			System.out.println("-input parameter ex>run IFID");
			System.exit(2);
		}
				
		//실행
		try{			
			ShellCommandIfInfo scmd = new ShellCommandIfInfo();
			scmd.mftcall(mftifid);
			System.exit(0);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(2);
		}		
	}
	
	public void mftcall(String mftifid)
	{
		logger.info("==>Request Interface Info:[InterfaceID:"+mftifid+"]");
		
		MftClient mft = MftClient.getInstance();
		MftClientResult rtn = mft.mft_GetIfInfo(mftifid);
		
		logger.info("==>Response Interface Info:[InterfaceID:"+mftifid+"]");
		
		// A field the result left unset prints as "null" inside the brackets, because string
		// concatenation renders a null reference that way.
		System.out.println("Status Code:["+rtn.getCode()+"]");
		System.out.println("MFT SendDir:["+rtn.getSendDir()+"]");
		System.out.println("MFT RecvDir:["+rtn.getRecvDir()+"]");
	}
}
