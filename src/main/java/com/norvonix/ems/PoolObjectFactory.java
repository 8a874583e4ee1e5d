/*
 * Tells the pool how to make, close and check SessionObject instances; each new one is built from
 * cortp and so rides the shared connection.
 */
package com.norvonix.ems;

import javax.jms.JMSException;

import org.apache.commons.pool.PoolableObjectFactory;

public class PoolObjectFactory implements PoolableObjectFactory {

	SessionObject sessionObj;
	
	String cortp;
	
	public PoolObjectFactory(SessionObject sessionObj, String cortp) {
		this.sessionObj = sessionObj;
		this.cortp = cortp;
	}
	
	@Override
	public Object makeObject() throws Exception {
		// Builds a new session on each call; the sessionObj given to the constructor is kept but
		// not used here.
		return new SessionObject(cortp);
	}

	@Override
	public void destroyObject(Object obj) throws Exception {
		((SessionObject)obj).sessionClose();
	}

	@Override
	public boolean validateObject(Object obj) {
		boolean rtn = false;
		
		try {
			((SessionObject)obj).getSession().getTransacted();
			rtn = true;
		} catch(JMSException e){
			rtn = false;
		}
		
		return rtn;
	}

	@Override
	public void activateObject(Object o) throws Exception {
	}
	
	@Override
	public void passivateObject(Object o) throws Exception {
		
	}

}
