/*
 * Loads the client's settings from mftclient.cfg under the MFT_CLIENT_HOME directory and serves
 * them through getters on a lazily built singleton. setConfigFromProperties runs at construction
 * and again on configReload, which MftClientConnection.reInit calls before reconnecting, so a
 * reload refreshes the EMS settings and builds a new client ID. Only six property keys are read;
 * every other setting keeps its initial value.
 */
package com.norvonix.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MftClientConfig {
    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    public static final String MFTCLIENT_VERSION = "V.J.0.7.2016.03.23";
    
    /**
     * volatile so the double-checked null test in getInstance never hands out a partly built
     * object.
     */
    private static volatile MftClientConfig instance = null;
    /**
     * Twice the processor count; on a 4-processor host the pool count defaults to 8.
     */
    private int DEFAULT_POOL_SIZE = Runtime.getRuntime().availableProcessors()*2;
	/**
	 * Used when the file has no CLIENT_QUEUE key or gives it an empty value.
	 */
	private String client_queue = "Q.MFT.CLIENT";
    private String emsUrl = null;
    private String emsUser = null;
    private String emsPassword = null;
    private int req_timeout = 0;
    private String clinet_ip = null;
    /**
     * The connect and reconnect counts and timeouts, pool count and persistent flag have no
     * property key below, so they keep these initial values.
     */
    private int emsConnectCount = 0;
    private int emsConnectTimeout = 1000;
    private int emsReconnectCount = 0;
    private int emsReconnectTimeout = 1000;
    private int poolCount = this.DEFAULT_POOL_SIZE;
    private int persistentFlag = 0;
    private boolean loadOK = false;
    private String clientId = null;
    
    private MftClientConfig() {
    	setConfigFromProperties();
    }
    
    public void configReload() {
    	setConfigFromProperties();
    }
    
    public void setConfigFromProperties() {
        String configFile = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String thetime = sdf.format(new Date());
		try {
			// The ID is MFT-, the version constant, the host name and a 17-digit millisecond
			// timestamp joined by underscores, so each load produces a new one; if the host name
			// cannot be resolved the previous ID (null on the first load) stays.
			this.clientId = "MFT-"+MftClientConfig.MFTCLIENT_VERSION+"_"+InetAddress.getLocalHost().getHostName() + "_" + thetime;
		} catch (UnknownHostException e1) {
			
		}
        
		// MFT_CLIENT_HOME must be set: getenv returns null for a missing variable and trim would
		// then throw.
		configFile = System.getenv("MFT_CLIENT_HOME").trim() + File.separator + "conf" + File.separator + "mftclient.cfg";
		
        logger.debug( "ConfigFile==>"+configFile);
        
        Properties p=new Properties();
        // try-with-resources closes the stream even when load fails; a missing or unreadable file
        // leaves p empty, so the loop below changes nothing.
        try (FileInputStream in = new FileInputStream(configFile)) {
            p.load(in);
        } catch (FileNotFoundException e) {
            try {
                throw new MftClientException(MftClientErrorCode.ERRCODE_13001, e, MftClientErrorCode.ERRDESC_13001);
            } catch (MftClientException e1) {
                e1.printStackTrace();
            }
        } catch (IOException e) {
            new MftClientException(MftClientErrorCode.ERRCODE_13001, e, MftClientErrorCode.ERRDESC_13001);
        }
        
        Enumeration<Object> e=p.keys();
        while( e.hasMoreElements() ) {
        	
            // Keys and values are trimmed, so a value of "host " for EMS_URL yields "host"; keys
            // not listed below are ignored.
            String key=e.nextElement().toString().trim();
            String val=p.getProperty(key).trim();
            
            if (key.equals("EMS_URL")) {
                // An empty value sets the field to null rather than keeping an earlier one; only
                // CLIENT_QUEUE keeps its current value instead.
                this.emsUrl =  (val.length() == 0) ? null:val;
            } else if (key.equals("EMS_ID")) {
                this.emsUser = (val.length() == 0) ? null:val;
            } else if (key.equals("EMS_PWD")) {
                this.emsPassword = (val.length() == 0) ? null:val;
            } else if (key.equals("CLIENT_QUEUE")) {
                this.client_queue = (val.length() == 0) ? this.client_queue:val;
            } else if (key.equals("CLIENT_IP")) {
                this.clinet_ip = (val.length() == 0) ? null:val;
            } else if (key.equals("REQ_TIMEOUT")) {
	            	try {
	                    // A non-numeric or empty value leaves the previous timeout in place, 0 on
	                    // the first load.
	                    this.req_timeout = Integer.parseInt(val);
	                } catch (Exception ex){
	                    new MftClientException(MftClientErrorCode.ERRCODE_13001, "Integer.parse() Request Timeout Exception");
	                }
            }
        }
        
        infoLog();
        
        this.loadOK = true;
    } 
    
    public void infoLog() {
    	logger.debug(":MFT Client API Version["+MFTCLIENT_VERSION+"]");
        logger.debug("---------------MFT Client Config--------------");
        logger.debug(EWUtil.rpad("EMS_URL",15,' ')+"[" + this.emsUrl +"]");
        logger.debug(EWUtil.rpad("EMS_USER",15,' ')+"[" + this.emsUser +"]");
        // the password itself is never written to the log
        logger.debug(EWUtil.rpad("EMS_PASSWORD",15,' ')+"[" + (this.emsPassword == null ? null : "****") +"]");
        logger.debug(EWUtil.rpad("CLIENT_IP",15,' ')+"[" + this.clinet_ip +"]");
        logger.debug(EWUtil.rpad("REQUEST_TIMEOUT",15,' ')+"[" + this.req_timeout +"]");
        logger.debug("-----------------------------------------------");
    }

    public boolean isLoadOK() {
        return loadOK;
    }
    
    public static MftClientConfig getInstance() {
        if( instance == null ) {
            synchronized (MftClientConfig.class) {
                if( instance == null ) {
                    instance = new MftClientConfig();
                }
            }
        }
        return instance;
    }
    
    
	public String getEmsUrl() 				{ return emsUrl; }
	public String getEmsUser() 				{ return emsUser; }
	public String getEmsPassword()			{ return emsPassword; }
	public int getReq_timeout()				{ return req_timeout; }
	public String getClinet_ip() 			{ return clinet_ip; }
	public int getEmsConnectCount() 		{ return emsConnectCount; }
	public int getEmsConnectTimeout() 		{ return emsConnectTimeout; }
	public int getEmsReconnectCount() 		{ return emsReconnectCount; }
	public int getEmsReconnectTimeout()		{ return emsReconnectTimeout; }
	public int getPoolCount()				{ return poolCount; }
	public int getPersistentFlag() 			{ return persistentFlag; }
	public String getClientId()				{ return clientId; }
	public void setClientId(String clientId){ this.clientId = clientId; }
	public String getClientQueue()			{ return client_queue; }
	

}
