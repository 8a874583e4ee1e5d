/*
 * Runs a PUT or GET file transfer for an interface ID from the command line. main checks for
 * exactly four arguments, re-encodes the file name and calls mftcall. mftcall maps the write-mode
 * argument to a MftParam constant, calls mft_Put or mft_Get, and reduces the result code to 0 or
 * 2. The process exits 1 on a wrong argument count, 0 on success and 2 on any failure or
 * exception.
 */
package com.norvonix.zrun;

import com.norvonix.service.MftClient;
import com.norvonix.service.MftClientResult;
import com.norvonix.service.MftParam;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellRun 
{
	private static Logger logger                = null;
	
	public static void main(String[] args) 
	{				
		String basePath = System.getenv("MFT_CLIENT_HOME").trim();
		
		String msgEncode = System.getProperty("mencode");		
		msgEncode = (msgEncode == null) ? "euc-kr" : msgEncode;
		System.setProperty("JENCODE", msgEncode);
		System.setProperty("JAPI_LOG_PATH", basePath + File.separator + "log" + File.separator);
		logger      = LoggerFactory.getLogger(ShellRun.class);
	
		String acttype = "";
		String ifid    = "";
		String filename = "";
		String writemode   = "";
		long rtn        = 0;
		
		if (args.length == 4){
			acttype        = args[0];
			ifid           = args[1];
			filename       = args[2];
			writemode      = args[3];
		}else{
			logger.info("Invalid Parameter");
			System.out.println("-input parameter ex>run ACTTYPE IFID FILENAME WRITEMODE");
			System.exit(1);
		}
		
		//실행
		try{			
			ShellRun scmd = new ShellRun();
			// Round-trips the name through msgEncode; an unknown encoding name throws and exits 2,
			// and characters the charset cannot represent come back as its default replacement.
			filename = new String(filename.getBytes(msgEncode),msgEncode);
			rtn = scmd.mftcall(acttype, ifid, filename, writemode);
			
			if(rtn == 0)
				System.exit(0);
			else
				System.exit(2);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(2);
		}
	}
	
	public int mftcall(String acttype, String ifid, String filename, String writemode)
	{
		logger.info("==>Request File Trans:["+acttype+"][InterfaceID:"+ifid+"][FileName:"+filename+"][WriteMode:"+writemode+"]");
		
		MftClientResult result =null;
		
		int rtn     = 0;
		final int ERROR_CODE 		= 2;
		final int SUCCESS_CODE 		= 0;
		int       writeModeInt		= 0;
        
		if (writemode.equals("1")){
        	writeModeInt = MftParam.MFT_WRITE_C;
        }else if(writemode.equals("2")){
        	writeModeInt = MftParam.MFT_WRITE_CR;
        }else if(writemode.equals("3")){
        	writeModeInt = MftParam.MFT_WRITE_CA;
        }else{
        	// Any other value, including an empty string, passes write mode 0 to the client.
        	writeModeInt = 0;	
        }
		
		MftClient mft = MftClient.getInstance();
		
		if (acttype.equals(MftParam.MFT_API_PUT)){  //WRITE API
			result = mft.mft_Put(ifid, filename, writeModeInt);					
		}else if (acttype.equals(MftParam.MFT_API_GET)){ //READ API
			result = mft.mft_Get(ifid, filename, writeModeInt);
		}else{
			// An unrecognised action type returns here before any client call, so result is never
			// read while null.
			logger.info("Invalid Parameter");
			return ERROR_CODE;
		}
		
		//결과를 수신받아야할 부분(리턴을 받아야하는 경우)
		String resultCode = result.getCode().trim();

		if (resultCode.equals("0")){
			rtn  = SUCCESS_CODE;
		}else{
			rtn  = ERROR_CODE;
		}
		
		logger.info("==>Response File Trans:["+rtn+"]");
		
		return rtn;
	}
}
