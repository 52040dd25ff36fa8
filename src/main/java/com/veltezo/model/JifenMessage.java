/*
 * Mutable holder for one enterprise record: seven String fields, set together through the full
 * constructor or one at a time through setters, with no validation or conversion.
 */
package com.veltezo.model;

public class JifenMessage {
	private String enterpriseId;
	private String enterpriseName;
	private String enterpriseText;
	private String enterprisePic;
	private String enterpriseUrl;
	private String enterpriseAssess;
	/**
	 * integral is kept as text, so any numeric use means parsing it, which fails on empty or
	 * non-numeric values.
	 */
	private String integral;
	
	/**
	 * Leaves every field null, so a caller filling the object through setters must set each field
	 * it later reads.
	 */
	public JifenMessage(){
		
	}
	
	
	/**
	 * Assigns the seven arguments in declaration order; because all are String, two swapped
	 * arguments at a call site still compile and land in the wrong fields.
	 */
	public JifenMessage(String enterpriseId, String enterpriseName,
			String enterpriseText, String enterprisePic, String enterpriseUrl,
			String enterpriseAssess, String integral) {
		super();
		this.enterpriseId = enterpriseId;
		this.enterpriseName = enterpriseName;
		this.enterpriseText = enterpriseText;
		this.enterprisePic = enterprisePic;
		this.enterpriseUrl = enterpriseUrl;
		this.enterpriseAssess = enterpriseAssess;
		this.integral = integral;
	}
	
	
	public String getEnterpriseId() {
		return enterpriseId;
	}
	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getEnterpriseText() {
		return enterpriseText;
	}
	public void setEnterpriseText(String enterpriseText) {
		this.enterpriseText = enterpriseText;
	}
	public String getEnterprisePic() {
		return enterprisePic;
	}
	public void setEnterprisePic(String enterprisePic) {
		this.enterprisePic = enterprisePic;
	}
	public String getEnterpriseUrl() {
		return enterpriseUrl;
	}
	public void setEnterpriseUrl(String enterpriseUrl) {
		this.enterpriseUrl = enterpriseUrl;
	}
	public String getEnterpriseAssess() {
		return enterpriseAssess;
	}
	public void setEnterpriseAssess(String enterpriseAssess) {
		this.enterpriseAssess = enterpriseAssess;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	
	
}
