/*
 * Checks from the command line whether exactly one regular file matches a remote path. It sends an
 * escaped listing pipeline to MftClient as an LS command and parses the count that comes back.
 * main checks for a single argument and makes the result of mftcall the process exit status: 0
 * only when the count is exactly one, and 2 for every other outcome, including exceptions.
 */
package com.norvonix.zrun;

import com.norvonix.service.MftClient;
import com.norvonix.service.MftClientResult;
import com.norvonix.service.MftParam;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellCommandExist 
{
	private static Logger logger                = null;
	
	public static void main(String[] args) 
	{				
		String basePath = System.getenv("MFT_CLIENT_HOME").trim();
		
		String msgEncode = System.getProperty("mencode");		
		msgEncode = (msgEncode == null) ? "euc-kr" : msgEncode;
		// These properties are set before the logger is obtained just below, so they are already
		// in place when logging first starts.
		System.setProperty("JENCODE", msgEncode);
		System.setProperty("JAPI_LOG_PATH", basePath + File.separator + "log" + File.separator);
		logger      = LoggerFactory.getLogger(ShellCommandExist.class);
		
		String cmdArgs	= "";
		if (args.length == 1){
			cmdArgs			= args[0];
		}else{
			logger.info("Invalid Parameter");
			System.out.println("-input parameter ex>run FileFullPath");
			System.exit(2);
		}
		
		int rtnValue = 0;
		try{			
			ShellCommandExist scmd = new ShellCommandExist();
			rtnValue = scmd.mftcall(cmdArgs);			
			System.exit(rtnValue);
		}catch(Exception e){
			e.printStackTrace();
			System.exit(2);
		}
	}
	
	public int mftcall(String cmdArgs)
	{
		logger.info("==>Request File Check:[FilePath:"+cmdArgs+"]");
		
		int rtn   				    = 0;
		final int ERROR_CODE 		= 2;
		final int EXIST_CODE 		= 0;
		
		// counts regular files matching the path on the remote side
		String commandStr 			= "-al " + escapeShellArg(cmdArgs) + " | grep '^-' | awk '{print $9}' | wc -l";
		
		MftClient mft = MftClient.getInstance();
		MftClientResult result = mft.mft_Command(MftParam.MFT_CMD_LS,commandStr);
		if(result.getCode().equals("0")){
			String resultMsg = result.getMsg().trim();
			
			// An empty message also matches this pattern, and Integer.parseInt then throws, as it
			// does for a count too large for an int; main catches either and exits 2.
			if (!resultMsg.matches("[0-9]*"))
			{
				rtn  = ERROR_CODE;	
			} else {
				int fileCnt = Integer.parseInt(resultMsg);			
				
				// Example: a wildcard path matching three files counts 3 and yields 2, the same
				// code as a missing file.
				switch (fileCnt) {
				case 0: 
					rtn = ERROR_CODE;
					break;
				case 1: 
					rtn = EXIST_CODE;
					break;
				default:
					rtn = ERROR_CODE;
				}			
			}			
		}else{
			rtn  = ERROR_CODE;
		}
		
		logger.info("==>Response File Check:["+rtn+"]");
		return rtn;
	}
	
	// backslash-escapes shell special characters, leaving path and wildcard characters as they are
	private static String escapeShellArg(String arg)
	{
		// Example: "/data/my file.txt" becomes "/data/my\ file.txt"; Character.isLetterOrDigit
		// accepts Unicode letters, so Hangul and other non-ASCII letters pass unescaped.
		StringBuilder sb = new StringBuilder(arg.length() * 2);
		for (int i = 0; i < arg.length(); i++) {
			char c = arg.charAt(i);
			if (!Character.isLetterOrDigit(c) && "/._-*?[]~+,=:@".indexOf(c) < 0) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
