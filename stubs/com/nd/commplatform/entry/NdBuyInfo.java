// Stand-in for the 91 platform SDK's order: the goods that a payment is asked for.
package com.nd.commplatform.entry;

public class NdBuyInfo {

	private int count;
	private String productId;
	private String serial;
	private String payDescription;
	private String productName;
	private double productPrice;
	private double productOrginalPrice;

	public void setCount(int count) {
		this.count = count;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	@Override
	public String toString() {
		return "serial=" + serial + " productId=" + productId + " name=" + productName + " count=" + count
				+ " price=" + productPrice + " orginalPrice=" + productOrginalPrice + " description=" + payDescription;
	}
}
