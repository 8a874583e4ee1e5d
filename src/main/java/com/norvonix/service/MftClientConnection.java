/*
 * Holds the one JMS queue connection to the TIBCO EMS server that every pooled session uses. init
 * builds a TibjmsQueueConnectionFactory from MftClientConfig, connects with the configured user
 * and password, registers itself as exception listener and starts the connection. When the
 * provider reports a failure, onException clears isConnected; SessionObject then calls reInit,
 * which reloads the config and replaces the shared instance.
 */
package com.norvonix.service;

import com.tibco.tibjms.TibjmsQueueConnectionFactory;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MftClientConnection implements ExceptionListener {
    
    private final Logger logger = LoggerFactory.getLogger(getClass());
 
    TibjmsQueueConnectionFactory factory = null;
    QueueConnection connection = null;
    Session session = null;
    /**
     * Written by the provider's exception thread and read by session builders, hence volatile.
     */
    volatile boolean isConnected = false;
    
    String cortp="";
    private static volatile MftClientConnection emsConnection = null;
    
    /**
     * The cortp of the first call names the connection for the life of the shared instance; later
     * values are ignored until reInit.
     */
    public static MftClientConnection getInstance (String cortp) throws Exception {
        if( emsConnection == null ) {
            synchronized (MftClientConnection.class) {
                if( emsConnection == null ) {
                    emsConnection = new MftClientConnection(cortp);
                }
            }
        }
        return emsConnection;
    }
    
    /**
     * Assigns a new instance to the shared field on every call, outside any lock, and later
     * getInstance calls return it.
     */
    public static MftClientConnection reInit(String cortp) throws Exception {
    	MftClientConfig.getInstance().configReload();
        emsConnection = new MftClientConnection(cortp);
        return emsConnection;
    }

    public MftClientConnection(String cortp) {
        init(cortp);
    }

    public void init(String cortp) {
        
        String emsUrl  = null;
        String emsUser = null;
        String emsPassword = null;
        
        this.cortp=cortp;
        try{
        	emsUrl  = MftClientConfig.getInstance().getEmsUrl();
        	emsUser = MftClientConfig.getInstance().getEmsUser();
        	emsPassword = MftClientConfig.getInstance().getEmsPassword();
        }catch(Exception e){
            new MftClientException(MftClientErrorCode.ERRCODE_13001, e, MftClientErrorCode.ERRDESC_13001);
        }
        
        // Without a URL the factory stays null, the first call in the try block below throws, and
        // the connection is left unconnected.
        if (emsUrl != null) {
            factory = new TibjmsQueueConnectionFactory(emsUrl);
            factory.setConnAttemptCount(MftClientConfig.getInstance().getEmsConnectCount());
            // The attempt delay is fixed at 1000 ms; counts and timeouts come from the config,
            // which holds them at 0 and 1000.
            factory.setConnAttemptDelay(1000);
            factory.setConnAttemptTimeout(MftClientConfig.getInstance().getEmsConnectTimeout());
            
            
            factory.setReconnAttemptCount(MftClientConfig.getInstance().getEmsReconnectCount());
            factory.setReconnAttemptDelay(1000);
            factory.setReconnAttemptTimeout(MftClientConfig.getInstance().getEmsReconnectTimeout());
        }
        
        try {
        	// The client ID is cortp, an underscore and the config's client ID; since reInit
        	// reloads the config first, a reconnect carries a new timestamp.
        	factory.setClientID(this.cortp + "_" + MftClientConfig.getInstance().getClientId());
        	
        	logger.debug(this.cortp+"_EMS Connection ClientID[" + factory.getClientID() + "]");
            connection = factory.createQueueConnection( emsUser, emsPassword );
            logger.debug(this.cortp+"_EMS Connected");
            connection.setExceptionListener(this);
            
            this.connection.start();
            // Set only after start succeeds, so any failure in this block leaves it false and the
            // next SessionObject will reconnect.
            this.isConnected = true;
        } catch (Exception e) {
        	new MftClientException(MftClientErrorCode.ERRCODE_14001, MftClientErrorCode.ERRDESC_14001);
        }
    }
    
    public QueueConnection getConnection() {
        return connection;
    }
    
    public boolean getIsConnected() {
    	return this.isConnected;
    }

	@Override
	public void onException(JMSException e) {
		this.isConnected = false;
		logger.error("==>onException EMS " + cortp + " Connection - " + e.getMessage());
	}
	
	public void destory() {
	   try {
		   connection.close();
	   } catch (JMSException e) {
		   e.printStackTrace();
	   }
	}
   
}
