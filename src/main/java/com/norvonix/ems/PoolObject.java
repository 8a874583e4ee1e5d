/*
 * Keeps one process-wide commons-pool GenericObjectPool of SessionObject instances, each a JMS
 * queue session, so callers borrow a session, use it and hand it back. getInstance builds the pool
 * once, sized from MftClientConfig's pool count and filled through PoolObjectFactory. Every
 * borrowPitcher call must be matched by a returnPitcher call.
 */
package com.norvonix.ems;

import com.norvonix.service.MftClientConfig;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolObject {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Shared instance; volatile so the double-checked null test in getInstance sees a fully built
	 * object.
	 */
	private static volatile PoolObject _poolObject = null;
	private GenericObjectPool pool = null;
	private SessionObject sessionObject = null;
	String cortp = "";
	
	private PoolObject(String cortp) throws Exception {
		this.cortp = cortp;
		initPool();
		createPool();
	}
	
	/**
	 * The cortp given on the first call fixes the pool for the whole process; later arguments are
	 * ignored.
	 */
	public static PoolObject getInstance (String cortp) throws Exception {
		if(_poolObject == null) {
			synchronized (PoolObject.class) {
				if(_poolObject == null) {
					_poolObject = new PoolObject(cortp);
				}
			}
		}
		return _poolObject;
	}
	
	private void initPool() throws Exception {
		sessionObject = new SessionObject(cortp);
	}
	
	private void createPool() {
		GenericObjectPool.Config config = new GenericObjectPool.Config();
		
		config.maxActive = MftClientConfig.getInstance().getPoolCount();
		config.maxIdle = MftClientConfig.getInstance().getPoolCount();
		config.maxWait = 6000;
		config.numTestsPerEvictionRun = MftClientConfig.getInstance().getPoolCount();
		// GROW makes borrowObject create a new session when all are in use instead of blocking, so
		// maxWait does not come into play.
		config.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_GROW;
		config.testOnBorrow = true;
		this.pool = new GenericObjectPool(new PoolObjectFactory(sessionObject, cortp), config);
		logger.debug(":EMS Connection - Session Pool Create");
		try {
			// Starts at 1, so with a pool count of 8 the loop adds 7 idle sessions; an exception
			// ends the loop and further sessions are made on demand.
			for (int i = 1; i < MftClientConfig.getInstance().getPoolCount(); i++) {
				this.pool.addObject();
			}
		} catch(Exception e) {
			
		}
	}
	
	public SessionObject borrowPitcher() throws Exception {
		return (SessionObject)pool.borrowObject();
	}
	
	public void returnPitcher(SessionObject sessionObject) {
		try {
			
			pool.returnObject(sessionObject);

		} catch (Exception e) {
			this.logger.warn("Pitcher Pool에 return 시 오류 발생" + e.toString());
		}
	}
	
	@SuppressWarnings("deprecation")
	public GenericObjectPool getPool() {
		return this.pool;
	}
	
	/**
	 * Closing drops the idle sessions; createPool then builds a fresh pool with the same factory
	 * arguments.
	 */
	public void resetPool() {
		try {
			pool.close();
			createPool();
		} catch(Exception e) {
			
		}
	}
	
}
