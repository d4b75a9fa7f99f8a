/*
 * Checked exception that keeps its message a second time as a custom message, which can be
 * replaced later; the message constructor stores null as an empty string.
 */
package com.belnelor.exception;

public class BelneLorException extends Exception {
	
	private static final long serialVersionUID = 1L;
	private String customMessage;
	
	public BelneLorException(){
		
	}
	
	public BelneLorException(String message) {
        super(message);
        this.customMessage = message == null ? "" : message;
    }
	
	public String getCustomMessage() {
        return customMessage;
    }
	
	public void setCustomMessage(String message){
		this.customMessage = message;
	}
	

}
