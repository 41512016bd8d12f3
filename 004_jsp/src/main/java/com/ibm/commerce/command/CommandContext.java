package com.ibm.commerce.command;

import com.ibm.commerce.contract.objects.TradingAgreementAccessBean;
import com.ibm.commerce.datatype.TypedProperty;
import com.ibm.commerce.user.objects.UserAccessBean;

import java.util.Locale;

/**
 * Who a request runs for and where: store, language, locale, user and the user's current trading
 * agreements. It is a bean, so the command context's bean file sets it.
 */
public class CommandContext {

	private Integer storeId;
	private Integer languageId;
	private Locale locale;
	private Long userId;
	private TradingAgreementAccessBean[] currentTradingAgreements;
	private final TypedProperty requestProperties = new TypedProperty();

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public Integer getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Integer languageId) {
		this.languageId = languageId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public TradingAgreementAccessBean[] getCurrentTradingAgreements() {
		return currentTradingAgreements;
	}

	public void setCurrentTradingAgreements(TradingAgreementAccessBean[] currentTradingAgreements) {
		this.currentTradingAgreements = currentTradingAgreements;
	}

	public TypedProperty getRequestProperties() {
		return requestProperties;
	}

	/**
	 * The user is the member whose id is the user id.
	 */
	public UserAccessBean getUser() {
		return new UserAccessBean(userId);
	}
}
