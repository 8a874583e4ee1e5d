/*
 * Plain request holder that MftClient fills and hands to MftQueueSender. Which fields are set
 * depends on actType: PUT and GET fill ifId, fileName and ovwYn with the write mode C, CR or CA;
 * COMMAND fills cmdType and cmdArgs, or cmdType IF_INFO with ifId. reqIp is never set by
 * MftClient.
 */
package com.norvonix.service;

public class MftClientParameter {
	
	private String actType;
	private String ifId;
	private String fileName;
	private String ovwYn;
	
	private String cmdType;
	private String cmdArgs;
	
	private String reqIp;
	
	public String getActType() {
		return actType;
	}

	public String getIfId() {
		return ifId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getOvwYn() {
		return ovwYn;
	}

	public String getCmdType() {
		return cmdType;
	}

	public String getCmdArgs() {
		return cmdArgs;
	}

	public String getReqIp() {
		return reqIp;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setIfId(String ifId) {
		this.ifId = ifId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setOvwYn(String ovwYn) {
		this.ovwYn = ovwYn;
	}
	
	public void setCmdType(String cmdType) {
		this.cmdType = cmdType;
	}
	
	public void setCmdArgs(String cmdArgs) {
		this.cmdArgs = cmdArgs;
	}
	
	public void setReqIp(String reqIp) {
		this.reqIp = reqIp;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MftClientParamter [actType=").append(actType)
				.append(", ifId=").append(ifId).append(", fileName=")
				.append(fileName).append(", ovwYn=").append(ovwYn)
				.append(", cmdType=").append(cmdType)
				.append(", cmdArgs=").append(cmdArgs)
				.append(", reqIp=").append(reqIp).append("]");
		return builder.toString();
	}

}
