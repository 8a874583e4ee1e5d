/*
 * Result codes and their messages for client calls, kept as string pairs side by side: MftClient
 * puts a code and its matching description into MftClientResult, and exceptions carry the code.
 * The leading digits group them: 11 for timeouts, 13 for configuration and argument errors, 14 for
 * connection and resource failures, 18 for message format and 19 for unknown errors.
 */
package com.norvonix.service;

public class MftClientErrorCode {
	
	/**
	 * Success is "0", not the five-digit form its name suggests.
	 */
	public static final String ERRCODE_00000 = "0";
	public static final String ERRDESC_00000 = "SUCCESS";
	public static final String ERRCODE_11001 = "11001";
	public static final String ERRDESC_11001 = "Timeout for value of Timeout";
	public static final String ERRCODE_11002 = "11002";
	public static final String ERRDESC_11002 = "Timeout for request of Transfer";
	public static final String ERRCODE_13001 = "13001";
	public static final String ERRDESC_13001 = "Configuration File Open Error";
	public static final String ERRCODE_13002 = "13002";
	public static final String ERRDESC_13002 = "Invalid Arguments(Undefined File Write Mode)";
	public static final String ERRCODE_13003 = "13003";
	public static final String ERRDESC_13003 = "Invalid Arguments(Undefined Command)";
	public static final String ERRCODE_13004 = "13004";
	public static final String ERRDESC_13004 = "Invalid Arguments(File name is null)";
	public static final String ERRCODE_13005 = "13005";
	public static final String ERRDESC_13005 = "Invalid Arguments(Interface-ID is null)";
	public static final String ERRCODE_14001 = "14001";
	public static final String ERRDESC_14001 = "Fail to connect to MFT Server";
	public static final String ERRCODE_14002 = "14002";
	public static final String ERRDESC_14002 = "Fail to create MFT Resource";
	public static final String ERRCODE_18001 = "18001";
	public static final String ERRDESC_18001 = "Invalid message format";
	public static final String ERRCODE_19001 = "19001";
	public static final String ERRDESC_19001 = "Unknown ";
	
}
