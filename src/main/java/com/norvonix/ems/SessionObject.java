/*
 * Opens one non-transacted, auto-acknowledge JMS queue session on the shared MftClientConnection,
 * reconnecting first when that connection has reported a failure.
 */
package com.norvonix.ems;

import com.norvonix.service.MftClientConnection;
import com.norvonix.service.MftClientErrorCode;
import com.norvonix.service.MftClientException;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionObject {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private Session session = null;
	private QueueConnection conn;
	
	public SessionObject(String cortp) throws MftClientException {
		MftClientConnection econn = null;

		try {
			econn = MftClientConnection.getInstance(cortp);
			
			// isConnected turns false when the connection's exception listener fires; reInit then
			// reloads the config and replaces the shared connection before the session is made.
			if(econn.getIsConnected()) {
				this.conn = econn.getConnection();
				session = this.conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			} else {
				econn = MftClientConnection.reInit(cortp);
				this.conn = econn.getConnection();
				session = this.conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				logger.debug("==>EMS " + cortp + "Connection- Retry");
			}
			
		} catch (Exception e) {
			// Any failure here, including a connection that could not be opened, surfaces as one
			// MftClientException with code 14001.
			throw new MftClientException(MftClientErrorCode.ERRCODE_14001, MftClientErrorCode.ERRDESC_14001);
		}
	}

	public Session getSession() {
		return session;
	}

	public void sessionClose() {
		try {
			this.session.close();
		} catch (JMSException e) {
			// The JMSException is wrapped so the exception's constructor logs it under code 14002;
			// nothing is thrown to the caller.
			new MftClientException(MftClientErrorCode.ERRCODE_14002, e, "ERR_TIB_SESSION_EXCEPTION");
		}
	}
}
