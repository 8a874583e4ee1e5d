/*
 * Gathers constants shared by the MFT client and the command-line runners.
 */
package com.norvonix.service;

/**
 * 클라이언트에서 사용하는 상수들 모아놓은 파라메터 클래스
 */
public class MftParam 
{
    protected final static String WR_VERSION       = "V.J.0.7.2016.03.23";
    protected final static String ENCODE           = "KSC5601";
    protected final static String CONFIG_NAME      = "mftclient.cfg";
    protected final static int    RETRY_COUNT      = 0;
    protected final static int    RETRY_TIMEOUT    = 1000;
    protected final static String CLIENT_QUEUE     = "Q.MFT.CLIENT";
    protected final static String CORTP_NB         = "NB";
    protected final static String CORTP_SB         = "SB";
    protected final static String RES_CD_SUCCESS   = "0";    
    protected final static String RES_CD_TIMEOUT   = "1";
    protected final static String RES_CD_PARTSUCCESS = "2";
    
    /**
     * Write modes passed to mft_Put and mft_Get; ShellRun maps the argument strings "1", "2" and
     * "3" to these and passes 0 for anything else.
     */
    public final static int MFT_WRITE_C  = 1;
    public final static int MFT_WRITE_CR = 2;
    public final static int MFT_WRITE_CA = 3;
    
    /**
     * Command codes for mft_Command: ShellCommandExist sends LS with a listing pipeline and
     * ShellCommandMv sends MV with source and destination paths.
     */
    public final static int MFT_CMD_LS = 1;
    public final static int MFT_CMD_MV = 2;
    
    /**
     * ShellRun matches these case-sensitively against its first argument, so "put" is rejected.
     */
    public final static String MFT_API_PUT = "PUT";
    public final static String MFT_API_GET = "GET";
    public final static String MFT_API_COMMAND = "COMMAND";
    
    public final static String MFT_API_COMMAND_IFINFO = "IF_INFO";
}
