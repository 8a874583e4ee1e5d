/*
 * Sends request messages to a configured JMS queue and waits for replies on a temporary queue,
 * turning each reply or failure into an MftClientResult. One shared sender holds a PoolObject.
 * Each of the three request methods borrows a pitcher from it, takes a request and a response
 * Session, sends one property-only message whose JMSReplyTo is a fresh temporary queue, and blocks
 * on a consumer of that queue. The methods differ in how they read replies: mftcall waits twice,
 * mftCommand decodes a bytes body as text, and mftIfInfo copies reply properties. Errors are
 * caught and turned into a code and message in the result, not thrown.
 */
package com.norvonix.service;

import com.norvonix.ems.PoolObject;
import com.norvonix.ems.SessionObject;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MftQueueSender {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Stays null when PoolObject.getInstance failed in the constructor. getInstance checks it to
	 * decide whether to build a new sender. While it is null, each Step2 borrow throws, the reset
	 * throws too, and the result is 14002.
	 */
	private PoolObject pool = null;
	/**
	 * volatile so the unsynchronized first check in getInstance sees a fully built sender
	 * published by another thread.
	 */
	private static volatile MftQueueSender instance = null;
	
	/**
	 * cortp only matters on the call that creates the instance. Later calls return the existing
	 * sender and ignore the argument, unless its pool could not be created; then a new sender tries
	 * again.
	 */
	protected static MftQueueSender getInstance(String cortp){
		if(instance == null || instance.pool == null){
			synchronized(MftQueueSender.class){
				// Checked again under the class lock, so two threads that both saw no usable
				// sender build only one.
				if(instance == null || instance.pool == null){
					instance = new MftQueueSender(cortp);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * If the pool cannot be created, pool stays null and the failure is only logged; getInstance
	 * then builds a new sender on the next call.
	 */
	protected MftQueueSender(String cortp){	
		try {
		 	pool = PoolObject.getInstance(cortp);
		} catch (Exception e) {
			logger.error("Pool Create Fail");
		}		 		 
	}
	
	/**
	 * Runs a two-stage exchange. The first reply, awaited for req_timeout seconds, either ends the
	 * call (any CODE other than "1") or carries in MSG the number of minutes to wait for a second,
	 * final reply. Codes: 13001 config unreadable, 14002 resource or JMS failure, 11001 no first
	 * reply, 11002 no final reply; otherwise CODE, MSG and GUID come from the reply that ended the
	 * call. The caller's reqdata has its request IP overwritten from config.
	 */
	protected MftClientResult mftcall(MftClientParameter reqdata) {
		
		//변수 초기화 Set
		MftClientResult response = new MftClientResult();
		SessionObject sessionObj = null;
		Session req_session = null;
		Session res_session = null;
		MessageProducer producer = null;
		MessageConsumer consumer = null;
		Message msg = null;
		Message resmsg = null;
		Message jmsmsg = null;
		Queue dst = null;
		TemporaryQueue respQ = null;
		// Minutes to wait for the final reply, parsed from the first reply's MSG; stays 0 unless
		// CODE is "1".
		int cctimeout = 0;
		// Gate for each following stage; false after any failure, or after a reply that already
		// decides the result.
		boolean step = false;
		// Set once Step4 ends without an error; its error path closes all by itself.
		boolean waited = false;
		String queueName = "";
		
		// Step1 Config 정보 가져오기
		try {
			// Any exception from the config leaves step false, so no pool or JMS call is made and
			// the result carries 13001.
			queueName = MftClientConfig.getInstance().getClientQueue();
			step = true;
		} catch (Exception e) {
			step = false;
			response.setCode(MftClientErrorCode.ERRCODE_13001);
			response.setMsg(MftClientErrorCode.ERRDESC_13001);
		}
		
		//Step2 Pool Pitcher 가져오기
		if(step){
			try{
				// Both sessions come from the same pitcher. Once borrowed, the pitcher must be
				// handed back with returnPitcher; the cleanup blocks in the later stages do that.
				sessionObj = pool.borrowPitcher();
				req_session = sessionObj.getSession();
				res_session = sessionObj.getSession();
				step = true;
			}catch(Exception e){
				//Pool을 리셋하고 다시 받아오는 로직을 수행 됨.	
				synchronized (this){
					logger.debug(">EMS Connection - Producer Session Pool Reset");
					try{
						pool.resetPool();
						
						sessionObj = pool.borrowPitcher();
						req_session = sessionObj.getSession();
						res_session = sessionObj.getSession();
					}catch(Exception ee){
						// The exception is thrown and caught at once, so nothing leaves this
						// method; the null check below decides what the caller sees.
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002,MftClientErrorCode.ERRDESC_14002);
						} catch (MftClientException et) {
							
						}
					}
				}
				// Only when the reset and the second borrow failed too.
				if(sessionObj == null){
					step = false;
					response.setCode(MftClientErrorCode.ERRCODE_14002);
					response.setMsg(MftClientErrorCode.ERRDESC_14002);
					//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
					try{
						pool.returnPitcher(sessionObj);
					} catch (Exception e1) {					
					} finally {
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002,"Fail to create MFT Resource_[Resource Create]");
						} catch (MftClientException e1) {						
						}
					}
				}
			}
		}
							
		//Step3 MESSAGE 생성 및 요청
		if(step){
			try {
				// A producer with no fixed destination; the target queue is named in the send call
				// instead.
				producer = req_session.createProducer(null);
				msg = req_session.createMessage();
				dst = req_session.createQueue(queueName);
				// The temporary queue is made on res_session, the session the Step4 and Step5
				// consumers are created on. It is named in JMSReplyTo so the receiver knows where
				// to answer.
				respQ = res_session.createTemporaryQueue();
				msg.setJMSReplyTo(respQ);

				// A flag of 0 sends non-persistent; any other value, such as 1, sends persistent.
				if(MftClientConfig.getInstance().getPersistentFlag() == 0) {
					producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
				} else {
					producer.setDeliveryMode(DeliveryMode.PERSISTENT);
				}
				
				// Writes the configured client IP into the caller's reqdata before it is copied
				// into REQ_IP.
				reqdata.setReqIp(MftClientConfig.getInstance().getClinet_ip());
				
				// The request carries no body; each field travels as a string property the
				// receiver reads by name.
				msg.setStringProperty("ACT_TYPE", reqdata.getActType());
				msg.setStringProperty("IF_ID", reqdata.getIfId());
				msg.setStringProperty("FILE_NAME", reqdata.getFileName());
				msg.setStringProperty("OVW_MODE", reqdata.getOvwYn());				
				msg.setStringProperty("CMD_TYPE", reqdata.getCmdType());				
				msg.setStringProperty("CMD_ARGS", reqdata.getCmdArgs());
				msg.setStringProperty("REQ_IP", reqdata.getReqIp());
				
				logger.debug("==>Request PUT/GET:"+msg.toString());
				
				// req_timeout is in seconds: a value of 30 gives a 30000 ms time to live. The same
				// value bounds the wait for the first reply in Step4.
				producer.setTimeToLive(MftClientConfig.getInstance().getReq_timeout()*1000);
				producer.send(dst, msg);
				step = true;
			} catch (Exception e) {
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					 // Closes what this stage opened, deletes the temporary queue and returns the
					 // pitcher. Step4 and Step5 are skipped because step is false.
					 if(producer != null) producer.close();
					 if(req_session != null) req_session.close();
					 if(res_session != null) res_session.close();
					 if(msg != null) {
						msg.clearBody();
						msg = null;
					 }
					 if(dst != null) {
						dst = null;
					 }
					 if(respQ != null) respQ.delete();
					 
					 pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002,e,"Fail to create MFT Resource_[Producer Create]");
					} catch (MftClientException e1) {
					}
				}				
			}
		}

		//Step4 Response 수신 대기
		if(step){
			try {
				consumer = res_session.createConsumer(respQ);
				// Blocks up to req_timeout seconds; receive returns null when that time passes
				// with no reply.
				jmsmsg = consumer.receive(MftClientConfig.getInstance().getReq_timeout()*1000);
				// Closed now because Step5 stores a second consumer in the same variable, and the
				// cleanup after it reaches only the latest one.
				consumer.close();
				
				if (jmsmsg == null){
					response.setCode(MftClientErrorCode.ERRCODE_11001);
					response.setMsg(MftClientErrorCode.ERRDESC_11001);
					step = false;
				}else if(jmsmsg instanceof Message){
					resmsg = jmsmsg;
					logger.debug("==>Response PUT/GET:"+resmsg.toString());
					String timeoutStr = "0";
					// CODE "1" means a final reply follows, and MSG holds the minutes to wait for
					// it: "5" gives cctimeout 5 and a 300000 ms wait. A reply with no CODE, or
					// with a non-numeric MSG, throws here and ends in 14002.
					if(jmsmsg.getStringProperty("CODE").equals("1")){
						timeoutStr = jmsmsg.getStringProperty("MSG");
						// An empty MSG gives 0, which JMS receive treats as no time limit in
						// Step5.
						cctimeout = (timeoutStr.length() > 0?Integer.parseInt(timeoutStr):0);
						step = true;
					}else{
						// Any other CODE is the final answer; step goes false so Step5 returns at
						// once.
						response.setCode(jmsmsg.getStringProperty("CODE"));
						response.setMsg(jmsmsg.getStringProperty("MSG"));
						response.setGuid(jmsmsg.getStringProperty("GUID"));
						step = false;
					}
				}else{
					response.setCode(MftClientErrorCode.ERRCODE_18001);
					response.setMsg(MftClientErrorCode.ERRDESC_18001);
				}
				// Reached after a timeout or a final reply too; only an exception skips it,
				// because that catch has already released everything.
				waited = true;
			} catch (Exception e) {
				// Releases everything here and leaves waited false, so Step5 and its cleanup are
				// skipped.
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close();
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resmsg != null) {
						resmsg.clearBody();
						resmsg = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002,e,"Fail to create MFT Resource_[Request timeout]");
					} catch (MftClientException e1) {
					}
				}		
			}
		}

		//Step5 Request Transfer 요청
		if(waited){
			try {
				// No first reply, or a final one, ends the call here; the finally below still
				// closes all and returns the pitcher.
				if(!step) return response;
				// A new consumer on the same temporary queue, the first one having been closed in
				// Step4. The wait is cctimeout minutes: 10 gives 600000 ms.
				consumer = res_session.createConsumer(respQ);
				//Request Transfer Timeout을 적용한다.
				jmsmsg = consumer.receive(cctimeout*1000*60);
				
				// No final reply in time gives 11002, which is distinct from 11001 for a missing
				// first reply.
				if (jmsmsg == null){
					response.setCode(MftClientErrorCode.ERRCODE_11002);
					response.setMsg(MftClientErrorCode.ERRDESC_11002);
					step = false;
				}else if(jmsmsg instanceof Message){
					resmsg = jmsmsg;
					logger.debug("==>Response PUT/GET transfer:"+resmsg.toString());
					// The final reply's CODE, MSG and GUID are passed through as they are,
					// whatever CODE says.
					response.setCode(jmsmsg.getStringProperty("CODE"));
					response.setMsg(jmsmsg.getStringProperty("MSG"));
					response.setGuid(jmsmsg.getStringProperty("GUID"));
				}else{
					response.setCode(MftClientErrorCode.ERRCODE_18001);
					response.setMsg(MftClientErrorCode.ERRDESC_18001);
					step = false;
				}
			} catch (Exception e) {
				// A JMS or property error while waiting for the final reply gives 14002.
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close();
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resmsg != null) {
						resmsg.clearBody();
						resmsg = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002,e,"Fail to create MFT Resource_[Request transfer]");
					} catch (MftClientException e1) {
					}
				}	
			} finally {
				//모든변수 Close 후 Pitcher 반환
				try{
					// Runs on each exit from Step5, the early return included, so the consumer,
					// sessions and temporary queue are closed there.
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close(); 
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resmsg != null) {
						resmsg.clearBody();
						resmsg = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e) {}
			}
		}
		
		// Reached after Step5 for a full exchange, or directly when an earlier stage failed and
		// waited stayed false.
		return response;
	}

	/**
	 * Single-reply exchange with the same request as mftcall. The reply must be a BytesMessage;
	 * its body is decoded as KSC5601 text into the result message, and CODE is taken from its
	 * properties. A timeout gives 11002, any other message type gives 18001, and a failed stage
	 * gives 13001 or 14002.
	 */
	protected MftClientResult mftCommand(MftClientParameter reqdata) {
		//변수 초기화 Set
		MftClientResult response = new MftClientResult();
		SessionObject sessionObj = null;
		Session req_session = null;
		Session res_session = null;
		MessageProducer producer = null;
		MessageConsumer consumer = null;
		Message msg = null;
		Message jmsmsg = null;
		BytesMessage resBytemsg = null;
		byte[] resbuf = null;
		Queue dst = null;
		TemporaryQueue respQ = null;
		boolean step = false;
		String queueName = "";
		
		// Step1 Config 정보 가져오기
		try {
			queueName = MftClientConfig.getInstance().getClientQueue();
			step = true;
		} catch (Exception e) {
			step = false;
			response.setCode(MftClientErrorCode.ERRCODE_13001);
			response.setMsg(MftClientErrorCode.ERRDESC_13001);
		}
		
		//Step2 Pool Pitcher 가져오기
		if(step){
			try{
				// Same borrow, reset and retry sequence as in mftcall, with the same 14002 outcome
				// when both borrows fail.
				sessionObj = pool.borrowPitcher();
				req_session = sessionObj.getSession();
				res_session = sessionObj.getSession();
				step = true;
			}catch(Exception e){
				//Pool을 리셋하고 다시 받아오는 로직을 수행 됨.	
				synchronized (this){
					logger.debug(">EMS Connection - Producer Session Pool Reset");
					try{
						pool.resetPool();
						
						sessionObj = pool.borrowPitcher();
						req_session = sessionObj.getSession();
						res_session = sessionObj.getSession();
					}catch(Exception ee){
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002,MftClientErrorCode.ERRDESC_14002);
						} catch (MftClientException et) {
							
						}
					}
				}
				// Only when the reset and the second borrow failed too.
				if(sessionObj == null){
					step = false;
					response.setCode(MftClientErrorCode.ERRCODE_14002);
					response.setMsg(MftClientErrorCode.ERRDESC_14002);
					//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
					try{
						pool.returnPitcher(sessionObj);
					} catch (Exception e1) {					
					} finally {
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002,"Fail to create MFT Resource_[Resource Create]");
						} catch (MftClientException e1) {						
						}
					}
				}
			}
		}
							
		//Step3 MESSAGE 생성 및 요청
		if(step){
			try {     
				// Builds and sends the same property-only request as mftcall, with the same time
				// to live and delivery mode rules.
				producer = req_session.createProducer(null);
				msg = req_session.createMessage();
				dst = req_session.createQueue(queueName);
				respQ = res_session.createTemporaryQueue();
				msg.setJMSReplyTo(respQ);

				if(MftClientConfig.getInstance().getPersistentFlag() == 0) {
					producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
				} else {
					producer.setDeliveryMode(DeliveryMode.PERSISTENT);
				}
				
				reqdata.setReqIp(MftClientConfig.getInstance().getClinet_ip());
				
				msg.setStringProperty("ACT_TYPE", reqdata.getActType());
				msg.setStringProperty("IF_ID", reqdata.getIfId());
				msg.setStringProperty("FILE_NAME", reqdata.getFileName());
				msg.setStringProperty("OVW_MODE", reqdata.getOvwYn());				
				msg.setStringProperty("CMD_TYPE", reqdata.getCmdType());				
				msg.setStringProperty("CMD_ARGS", reqdata.getCmdArgs());
				msg.setStringProperty("REQ_IP", reqdata.getReqIp());

				logger.debug("==>Request MFTCommand Message:"+msg.toString());
				
				producer.setTimeToLive(MftClientConfig.getInstance().getReq_timeout()*1000);
				producer.send(dst, msg);
				step = true;
			} catch (Exception e) {
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					 if(producer != null) producer.close();
					 if(req_session != null) req_session.close();
					 if(res_session != null) res_session.close();
					 if(msg != null) {
						msg.clearBody();
						msg = null;
					 }
					 if(dst != null) {
						dst = null;
					 }
					 if(respQ != null) respQ.delete();
					 
					 pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002,e,"Fail to create MFT Resource_[Producer Create]");
					} catch (MftClientException e1) {
					}
				}				
			}
		}

		//Step4 Response 수신 대기
		if(step){
			try {
				consumer = res_session.createConsumer(respQ);
				jmsmsg = consumer.receive(MftClientConfig.getInstance().getReq_timeout()*1000);
				// Here a missing reply is 11002, not the 11001 that mftcall uses for its first
				// wait.
				if (jmsmsg == null){
					response.setCode(MftClientErrorCode.ERRCODE_11002);
					response.setMsg(MftClientErrorCode.ERRDESC_11002);
					step = false;
				}else if(jmsmsg instanceof BytesMessage){
					resBytemsg = (BytesMessage) jmsmsg;
					// The buffer is sized to the whole body: a 42-byte body gives a 42-byte array
					// filled by one readBytes call.
					resbuf = new byte[(int) resBytemsg.getBodyLength()];
					resBytemsg.readBytes(resbuf);					
					// Decoding uses the KSC5601 charset name. If the runtime does not support it,
					// the exception lands in the catch and the result is 14002.
					logger.debug("==>Response MFTCommand Message:["+(new String(resbuf,"KSC5601"))+"]");
					// CODE is copied as it is, and MSG becomes the decoded body; no GUID is set in
					// this method.
					response.setCode(jmsmsg.getStringProperty("CODE"));
					response.setMsg(new String(resbuf,"KSC5601"));
				}else{
					response.setCode(MftClientErrorCode.ERRCODE_18001);
					response.setMsg(MftClientErrorCode.ERRDESC_18001);
					step = false;
				}
			} catch (Exception e) {
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close();
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resBytemsg != null) {
						resBytemsg.clearBody();
						resBytemsg = null;
					}
					if(resbuf != null) {
						resbuf = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002,e,"Fail to create MFT Resource_[Request transfer]");
					} catch (MftClientException e1) {
					}
				}	
			} finally {
				//모든변수 Close 후 Pitcher 반환
				try{
					// Cleanup for every outcome of Step4, success and timeout included, since this
					// method has no later stage.
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close(); 
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resBytemsg != null) {
						resBytemsg.clearBody();
						resBytemsg = null;
					}
					if(resbuf != null) {
						resbuf = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e) {}
			}
		}
		
		return response;
	}
	
	/**
	 * Single-reply exchange like mftCommand, but the reply is read from properties: CODE, MSG and
	 * GUID, plus SEND_DIR and RECV_DIR, which no other method here sets. A missing reply within
	 * req_timeout seconds gives 11002.
	 */
	protected MftClientResult mftIfInfo(MftClientParameter reqdata) {
		//변수 초기화 Set
		MftClientResult response = new MftClientResult();
		SessionObject sessionObj = null;
		Session req_session = null;
		Session res_session = null;
		MessageProducer producer = null;
		MessageConsumer consumer = null;
		Message msg = null;
		Message jmsmsg = null;
		Message resmsg = null;
		Queue dst = null;
		TemporaryQueue respQ = null;
		boolean step = false;
		String queueName = "";
		
		// Step1 Config 정보 가져오기
		try {
			queueName = MftClientConfig.getInstance().getClientQueue();
			step = true;
		} catch (Exception e) {
			step = false;
			response.setCode(MftClientErrorCode.ERRCODE_13001);
			response.setMsg(MftClientErrorCode.ERRDESC_13001);
		}
		
		//Step2 Pool Pitcher 가져오기
		if(step){
			try{
				sessionObj = pool.borrowPitcher();
				req_session = sessionObj.getSession();
				res_session = sessionObj.getSession();
				step = true;
			}catch(Exception e){
				//Pool을 리셋하고 다시 받아오는 로직을 수행 됨.	
				synchronized (this){
					logger.debug(">EMS Connection - Producer Session Pool Reset");
					try{
						pool.resetPool();
						
						sessionObj = pool.borrowPitcher();
						req_session = sessionObj.getSession();
						res_session = sessionObj.getSession();
					}catch(Exception ee){
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002,MftClientErrorCode.ERRDESC_14002);
						} catch (MftClientException et) {
							
						}
					}
				}
				// Only when the reset and the second borrow failed too.
				if(sessionObj == null){
					step = false;
					response.setCode(MftClientErrorCode.ERRCODE_14002);
					response.setMsg(MftClientErrorCode.ERRDESC_14002);
					//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
					try{
						pool.returnPitcher(sessionObj);
					} catch (Exception e1) {					
					} finally {
						try {
							throw new MftClientException(MftClientErrorCode.ERRCODE_14002, "Fail to create MFT Resource_[Resource Create]");
						} catch (MftClientException e1) {
						
						}
					}
				}
			}
		}
							
		//Step3 MESSAGE 생성 및 요청
		if(step){
			try {
				// Same property-only request as the other two methods; only the log label differs.
				producer = req_session.createProducer(null);
				msg = req_session.createMessage();
				dst = req_session.createQueue(queueName);
				respQ = res_session.createTemporaryQueue();
				msg.setJMSReplyTo(respQ);

				if(MftClientConfig.getInstance().getPersistentFlag() == 0) {
					producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
				} else {
					producer.setDeliveryMode(DeliveryMode.PERSISTENT);
				}
				
				reqdata.setReqIp(MftClientConfig.getInstance().getClinet_ip());
				
				msg.setStringProperty("ACT_TYPE", reqdata.getActType());
				msg.setStringProperty("IF_ID", reqdata.getIfId());
				msg.setStringProperty("FILE_NAME", reqdata.getFileName());
				msg.setStringProperty("OVW_MODE", reqdata.getOvwYn());				
				msg.setStringProperty("CMD_TYPE", reqdata.getCmdType());				
				msg.setStringProperty("CMD_ARGS", reqdata.getCmdArgs());
				msg.setStringProperty("REQ_IP", reqdata.getReqIp());
				
				logger.debug("==>Request MFTGetIfInfo Message:"+msg.toString());
				
				producer.setTimeToLive(MftClientConfig.getInstance().getReq_timeout()*1000);
				producer.send(dst, msg);
				step = true;
			} catch (Exception e) {
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					 if(producer != null) producer.close();
					 if(req_session != null) req_session.close();
					 if(res_session != null) res_session.close();
					 if(msg != null) {
						msg.clearBody();
						msg = null;
					 }
					 if(dst != null) {
						dst = null;
					 }
					 if(respQ != null) respQ.delete();
					 
					 pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002, e, "Fail to create MFT Resource_[Producer Create]");
					} catch (MftClientException e1) {
					}
				}				
			}
		}

		//Step4 Response 수신 대기
		if(step){
			try {
				consumer = res_session.createConsumer(respQ);
				jmsmsg = consumer.receive(MftClientConfig.getInstance().getReq_timeout()*1000);
				if (jmsmsg == null){
					response.setCode(MftClientErrorCode.ERRCODE_11002);
					response.setMsg(MftClientErrorCode.ERRDESC_11002);
					step = false;
				}else if(jmsmsg instanceof Message){
					resmsg = jmsmsg;
					logger.debug("==>Response MFTGetIfInfo Message:["+resmsg.toString()+"]");
					// Properties absent from the reply come back null from getStringProperty and
					// are stored in the result as null.
					response.setCode(jmsmsg.getStringProperty("CODE"));
					response.setMsg(jmsmsg.getStringProperty("MSG"));
					response.setGuid(jmsmsg.getStringProperty("GUID"));
					response.setSendDir(jmsmsg.getStringProperty("SEND_DIR"));
					response.setRecvDir(jmsmsg.getStringProperty("RECV_DIR"));
				}else{
					response.setCode(MftClientErrorCode.ERRCODE_18001);
					response.setMsg(MftClientErrorCode.ERRDESC_18001);
					step = false;
				}
			} catch (Exception e) {
				step = false;
				response.setCode(MftClientErrorCode.ERRCODE_14002);
				response.setMsg(MftClientErrorCode.ERRDESC_14002);
				//핸들러 객체 반환을 위한 Error발생시 모든변수 Close
				try{
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close();
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resmsg != null) {
						resmsg.clearBody();
						resmsg = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e1) {
				} finally {
					try {
						throw new MftClientException(MftClientErrorCode.ERRCODE_14002, e, "Fail to create MFT Resource_[Request transfer]");
					} catch (MftClientException e1) {
					}
				}	
			} finally {
				//모든변수 Close 후 Pitcher 반환
				try{
					// Cleanup for every outcome of Step4, including a successful reply, before the
					// result is returned.
					if(producer != null) producer.close();
					if(consumer != null) consumer.close();
					if(req_session != null) req_session.close(); 
					if(res_session != null) res_session.close();
					if(msg != null) {
						msg.clearBody();
						msg = null;
					}
					if(jmsmsg != null) {
						jmsmsg.clearBody();
						jmsmsg = null;
					}
					if(resmsg != null) {
						resmsg.clearBody();
						resmsg = null;
					}
					if(dst != null) {
						dst = null;
					}
					if(respQ != null) {				
						respQ.delete();
					}
					pool.returnPitcher(sessionObj);
				} catch (JMSException e) {}
			}
		}
		
		return response;
	}
	
}
