/*
 * Entry point for file transfer requests: put, get, command and interface-info calls check their
 * arguments, fill an MftClientParameter and pass it to MftQueueSender, returning its
 * MftClientResult. Argument errors never reach the sender; they come back as a result carrying a
 * 13xxx code and message from MftClientErrorCode.
 */
package com.norvonix.service;

public class MftClient {

	MftQueueSender qsender = null;
	private static MftClient instance = null;
	
	/**
	 * Lazily creates the single shared client on the first call.
	 */
	public static MftClient getInstance() {
        if( instance == null ) {
            synchronized (MftClient.class) {
                if( instance == null ) {
                	instance = new MftClient();
                }
            }
        }
        return instance;
    }

	public MftClientResult mft_Put(String ifid, String fileName,
			int writeMode) {
		// Maps the MftParam write-mode constant to the text sent as ovwYn; any other value leaves
		// NONE, which is rejected below.
		String wm = "NONE";
		switch(writeMode) {
		case MftParam.MFT_WRITE_C:
			wm = "C";
			break;
		case MftParam.MFT_WRITE_CR:
			wm = "CR";
			break;
		case MftParam.MFT_WRITE_CA:
			wm = "CA";
			break;
		default:
			wm = "NONE";
		}
		
		MftClientResult result = new MftClientResult();
		
		// Checks run in order and the first failure wins: for mft_Put(null, "", 99) only the
		// interface-ID error 13005 is returned.
		if (ifid == null || ifid.length() < 1) {
			result.setCode(MftClientErrorCode.ERRCODE_13005);
			result.setMsg(MftClientErrorCode.ERRDESC_13005);
		} else if (fileName == null || fileName.length() < 1) {
			result.setCode(MftClientErrorCode.ERRCODE_13004);
			result.setMsg(MftClientErrorCode.ERRDESC_13004);
		} else if (wm.equals("NONE")) {
			result.setCode(MftClientErrorCode.ERRCODE_13002);
			result.setMsg(MftClientErrorCode.ERRDESC_13002);
		} else {
			MftClientParameter req = new MftClientParameter();
			req.setActType("PUT");
			req.setIfId(ifid);
			req.setFileName(fileName);
			req.setOvwYn(wm);
			// The sender's result replaces the locally built one, so a sent request yields
			// whatever the sender reports.
			result = mftcall(req);
		}
		
		return result;
	}

	/**
	 * Same checks and write-mode mapping as mft_Put, but the request is marked GET.
	 */
	public MftClientResult mft_Get(String ifid, String fileName,
			int writeMode) {

		String wm = "NONE";
		switch(writeMode) {
		case MftParam.MFT_WRITE_C:
			wm = "C";
			break;
		case MftParam.MFT_WRITE_CR:
			wm = "CR";
			break;
		case MftParam.MFT_WRITE_CA:
			wm = "CA";
			break;
		default:
			wm = "NONE";
		}
		
		MftClientResult result = new MftClientResult();
		
		if (ifid == null || ifid.length() < 1) {
			result.setCode(MftClientErrorCode.ERRCODE_13005);
			result.setMsg(MftClientErrorCode.ERRDESC_13005);
		} else if (fileName == null || fileName.length() < 1) {
			result.setCode(MftClientErrorCode.ERRCODE_13004);
			result.setMsg(MftClientErrorCode.ERRDESC_13004);
		} else if (wm.equals("NONE")) {
			result.setCode(MftClientErrorCode.ERRCODE_13002);
			result.setMsg(MftClientErrorCode.ERRDESC_13002);
		} else {
			MftClientParameter req = new MftClientParameter();
			req.setActType("GET");
			req.setIfId(ifid);
			req.setFileName(fileName);
			req.setOvwYn(wm);
			result = mftcall(req);
		}
		
		return result;
	}

	public MftClientResult mft_Command(int cmdType, String cmdArgs) {
	
		String cmd = "NONE";
		// Only the ls and mv constants are accepted; cmdArgs is not checked and is passed through
		// as given, null included.
		switch(cmdType) {
		case MftParam.MFT_CMD_LS:
			cmd = "ls";
			break;
		case MftParam.MFT_CMD_MV:
			cmd = "mv";
			break;
		default:
			cmd = "NONE";
		}
		
		MftClientResult result = new MftClientResult();
		
		if (cmd.equals("NONE")) {
			result.setCode(MftClientErrorCode.ERRCODE_13003);
			result.setMsg(MftClientErrorCode.ERRDESC_13003);
		} else {
			MftClientParameter req = new MftClientParameter();
			req.setActType("COMMAND");
			req.setCmdType(cmd);
			req.setCmdArgs(cmdArgs);
			result = mftCommandcall(req);
		}
		return result;
	}
	
	/**
	 * Interface-info lookups are sent as a COMMAND with cmdType IF_INFO and the interface ID, and
	 * go through the sender's mftIfInfo rather than mftCommand.
	 */
	public MftClientResult mft_GetIfInfo(String mftifid) {
		
		MftClientResult result = new MftClientResult();
		MftClientParameter req = new MftClientParameter();
		
		if (mftifid == null || mftifid.length() < 1) {
			result.setCode(MftClientErrorCode.ERRCODE_13005);
			result.setMsg(MftClientErrorCode.ERRDESC_13005);
		} else {
			req.setActType("COMMAND");
			req.setCmdType("IF_INFO");
			req.setIfId(mftifid);
			result = mftGetIfInfoCall(req);
		}
		return result;
	}
	
	public String getApiVersion() {
		return MftClientConfig.MFTCLIENT_VERSION;
	}
	
	/**
	 * Fetches the sender on every call and keeps the latest one in qsender.
	 */
	private MftClientResult mftcall(MftClientParameter req) {
		this.qsender = MftQueueSender.getInstance("");
		return qsender.mftcall(req);
	}

	private MftClientResult mftCommandcall(MftClientParameter req) {
		this.qsender = MftQueueSender.getInstance("");
		return qsender.mftCommand(req);
	}

	private MftClientResult mftGetIfInfoCall(MftClientParameter req) {
		this.qsender = MftQueueSender.getInstance("");
		return qsender.mftIfInfo(req);
	}
}
