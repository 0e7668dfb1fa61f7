// Stand-in for the 91 platform SDK's result callback.
package com.nd.commplatform;

public interface NdCallbackListener<T> {

	void callback(int errorCode, T result);
}
