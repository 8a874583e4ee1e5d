/*
 * Carries the outcome of one MftClient call in five string fields, all null until a setter fills
 * them. The runners in this document treat a code of "0" as success. Only the interface lookup
 * reads the two directory fields.
 */
package com.norvonix.service;

public class MftClientResult 
{
    private String code  = null;
    private String msg   = null;
    private String guid  = null;
    private String sendDir = null;
    private String recvDir = null;
    
    public String getCode() {
        return code;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }
    
    public String getSendDir() {
		return sendDir;
	}
    
	public void setSendDir(String sendDir) {
		this.sendDir = sendDir;
	}
	
	public String getRecvDir() {
		return recvDir;
	}
	
	public void setRecvDir(String recvDir) {
		this.recvDir = recvDir;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// super.toString() calls Object's version, not this method, so there is no recursion; it
		// appends the class name and hex hash after the fields.
		builder.append("MftClientResult [code=").append(code)
				.append(", msg=").append(msg).append(", guid=").append(guid)
				.append(", sendDir=").append(sendDir).append(", recvDir=")
				.append(recvDir).append(", getClass()=").append(getClass())
				.append(", hashCode()=").append(hashCode())
				.append(", toString()=").append(super.toString()).append("]");
		return builder.toString();
	}    
}
