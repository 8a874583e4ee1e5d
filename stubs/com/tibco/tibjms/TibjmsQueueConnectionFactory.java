/*
 * Stand-in for the TIBCO EMS client's queue connection factory, which no registry serves: it hands
 * the connection on to Apache ActiveMQ, the EMS server's stand-in. Only the members that
 * MftClientConnection calls are here; the client ID and createQueueConnection are ActiveMQ's own.
 */
package com.tibco.tibjms;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TibjmsQueueConnectionFactory extends ActiveMQConnectionFactory {

	public TibjmsQueueConnectionFactory(String url) {
		super(url);
	}

	// ActiveMQ's own connect behaviour stands for the EMS connect and reconnect attempts: a plain
	// tcp URL connects once and reports a broken connection to the exception listener.
	public void setConnAttemptCount(int count) {
	}

	public void setConnAttemptDelay(int delay) {
	}

	public void setConnAttemptTimeout(int timeout) {
	}

	public void setReconnAttemptCount(int count) {
	}

	public void setReconnAttemptDelay(int delay) {
	}

	public void setReconnAttemptTimeout(int timeout) {
	}
}
