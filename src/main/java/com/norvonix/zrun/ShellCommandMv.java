/*
 * Asks MftClient to move a remote file by sending an MV command whose argument string holds the
 * source and destination paths. main requires exactly two arguments and exits with the status from
 * mftcall: 0 when the client's trimmed result code is "0", otherwise 2. A wrong argument count or
 * an exception also gives 2.
 */
package com.norvonix.zrun;

import com.norvonix.service.MftClient;
import com.norvonix.service.MftClientResult;
import com.norvonix.service.MftParam;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellCommandMv 
{
	private static Logger logger                = null;
	
	public static void main(String[] args) 
	{				
		String basePath = System.getenv("MFT_CLIENT_HOME").trim();
		
		String msgEncode = System.getProperty("mencode");		
		msgEncode = (msgEncode == null) ? "euc-kr" : msgEncode;
		System.setProperty("JENCODE", msgEncode);
		System.setProperty("JAPI_LOG_PATH", basePath + File.separator + "log" + File.separator);
		logger      = LoggerFactory.getLogger(ShellCommandMv.class);
		
		String cmdArgs1	= "";
		String cmdArgs2	= "";
		
		if (args.length == 2){
			cmdArgs1			= args[0];
			cmdArgs2			= args[1];
		}else{
			logger.info("Invalid Parameter");
			System.out.println("-input parameter ex>run src_FileFullPath dest_FileFullPath");
			System.exit(2);
		}
		
		try{			
			ShellCommandMv scmd = new ShellCommandMv();
			int rtValue = scmd.mftcall(cmdArgs1, cmdArgs2);			
			System.exit(rtValue);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(2);
		}
	}
	
	public int mftcall(String cmdArgs1, String cmdArgs2)
	{
		logger.info("==>Request File Move:[SrcPath:"+cmdArgs1+"][DestPath:"+cmdArgs2+"]");
		
		int rtn   				    = 0;
		final int ERROR_CODE 		= 2;
		final int SUCCESS_CODE 		= 0;
		
		// Example: "/in/a.txt" and "/done/a.txt" are joined with one space into "/in/a.txt
		// /done/a.txt".
		String commandStr 			= cmdArgs1 + " " + cmdArgs2;
		
		MftClient mft = MftClient.getInstance();
		MftClientResult result = mft.mft_Command(MftParam.MFT_CMD_MV,commandStr);		
		
		// Trimming lets a code such as " 0" still count as success.
		String resultCode = result.getCode().trim();

		if (resultCode.equals("0")){
			rtn  = SUCCESS_CODE;
		}else{
			rtn  = ERROR_CODE;
		}			
		
		logger.info("==>Response File Move:["+rtn+"]");
		return rtn;
	}
}
