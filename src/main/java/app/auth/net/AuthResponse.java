/*
 * Result holder that AuthUtils.postAndParse fills after a form POST, with the parsed pk, nonce, rc
 * and rm values, the cookie header, the raw body and the HTTP status.
 */
package app.auth.net;

/**
 * <p>
 * Holds the response data parsed from an authentication request.
 * </p>
 */
public class AuthResponse {

	/**
	 * Stays 0 when the body has no rc pair or the request throws, since postAndParse returns this
	 * object even then.
	 */
	private int responseCode = 0;
	private String message = "";
	private String nonce = "";
	private String publicKey = "";
	/**
	 * The caller's cookie combined with the name=value part of the first Set-Cookie header.
	 */
	private String cookie = "";
	private String body = "";
	private int httpStatus = 0;

	public int getHttpStatus() {
		return httpStatus;
	}

	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getNonce() {
		return nonce;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
		
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
		
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setMessage(String message) {
		this.message = message;
		
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setBody(String body) {
		this.body = body;
		
	}

	public String getMessage() {
		return message;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
		
	}

	public String getBody() {	
		return body;
	}

	public String getCookie() {
		return cookie;
	}
	
}
