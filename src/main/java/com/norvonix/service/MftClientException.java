/*
 * Checked exception for client failures that writes an error log entry as soon as it is
 * constructed, whether or not it is ever thrown. Constructors that take a code keep it in the code
 * field; the two that take a Throwable without handing it to super keep it in previousThrowable
 * instead, and the printStackTrace overrides print that trace after their own.
 */
package com.norvonix.service;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MftClientException extends Exception
{
	/**
	 * Instance field initializers run before each constructor body, so the logger is ready for the
	 * logging calls below.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private static final long serialVersionUID = -5559539058102794315L;
	protected String code;
  private Throwable previousThrowable = null;

  public MftClientException()
  {
  }

  public MftClientException(Exception e) {
		super(e);
		logger.error("ERRCode["+this.code+"]-", e);

	}


  public MftClientException(String code) {
	  super(code);
	  logger.error("ERRCode["+code+"]-");
  }

  public MftClientException(String errorCode, String errorMessage)
  {
    super(errorCode);
    this.code = errorCode;
    logger.error("ERRCode[" + errorCode + "]-" + errorMessage);
  }

  public MftClientException(Exception e, String code)
  {
    super(code);
    this.code = code;
    logger.error("ERRCode[" + code + "]-", e);
  }

  public MftClientException(String errorCode, Exception e, String msg)
  {
    super(errorCode, e);
    this.code = errorCode;
    logger.error("ERRCode[" + errorCode + "]-" + msg, e);
  }

  /**
   * The throwable is not passed to super, so getCause stays null; only the printStackTrace
   * overrides show it.
   */
  public MftClientException(Throwable throwable)
  {
    this.previousThrowable = throwable;
  }

  public MftClientException(String msg, Throwable throwable)
  {
    super(msg);
    this.previousThrowable = throwable;
  }

  public void printStackTrace()
  {
    super.printStackTrace();
    if (this.previousThrowable != null)
      this.previousThrowable.printStackTrace();
  }

  public void printStackTrace(PrintStream ps)
  {
    super.printStackTrace(ps);
    if (this.previousThrowable != null)
      this.previousThrowable.printStackTrace(ps);
  }

  public void printStackTrace(PrintWriter pw)
  {
    super.printStackTrace(pw);
    if (this.previousThrowable != null)
      this.previousThrowable.printStackTrace(pw);
  }
}
