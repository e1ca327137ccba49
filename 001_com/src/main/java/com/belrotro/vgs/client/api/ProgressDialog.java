package com.belrotro.vgs.client.api;

public interface ProgressDialog {
	public void init();

	public void showLoading(Object parent, String message);

	public void showLoading(Object parent, String message, long delay);

	public void dismiss();

	public boolean isShow();
}
