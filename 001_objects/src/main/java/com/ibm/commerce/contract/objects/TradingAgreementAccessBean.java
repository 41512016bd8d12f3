package com.ibm.commerce.contract.objects;

/**
 * One trading agreement of the command context. Its trading id is a bean property, so the
 * command context's bean file can set it.
 */
public class TradingAgreementAccessBean {

	private Long tradingId;

	public Long getTradingId() {
		return tradingId;
	}

	public void setTradingId(Long tradingId) {
		this.tradingId = tradingId;
	}
}
