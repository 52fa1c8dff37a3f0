package app.auth.net;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 ** AuthUtils.java
 ** 
 ** This class is used to make post requests for data over HTTP and to parse
 ** the '&' separated key=value pairs of the response into an AuthResponse.
 ** 
 ** It also holds helper checks for usernames and passwords.
 ** 
 **/
public class AuthUtils {

	/**
	 * Used per character by containsOnlyAllowedChars; it is a separate rule from the
	 * _allowedPassword pattern.
	 */
	private static String _allowedChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890`~!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?";
	/**
	 * The lookaheads require at least one digit and one ASCII letter. Inside the class, ")-_" is a
	 * range from ')' to '_', so it admits more than the listed characters, including uppercase
	 * letters and '['.
	 */
	private static Pattern _allowedPassword = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9`~!@#$%^&*()-_=+{}\\|;:'\",.<>/?]+)$");
	
	/**
	 * isAllowedPassword compares the lowercased password, so entries holding uppercase letters can
	 * never match.
	 */
	public static List<String> _commonWeakPasswords = Arrays.asList(new String[] {
	  "1111111a", "1234567a", "1234abcd", "abcd1234",
	  "1234asdf", "asdf1234", "1qaz2wsx", "1qazxsw2", "1q2w3e4r", "qwerty12", "admin123", "hello123", "pussy123",
	  "master12", "Pa55w0rd", "pa55w0rd", "5ingPa55", "5ingpa55", "trustno1", "69696969a"
	});
	
	/**
	 ** postAndParse is a simple post and parse 
	 **
	 **	@param _URLPrefix the URL to post to
	 **	@param _URLPostFix the form encoded body
	 **	@param _cookie the cookie header to send, may be blank
	 */
	public static AuthResponse postAndParse(String _URLPrefix, String _URLPostFix, String _cookie) {
		
		HttpPost _post = null;
		HttpResponse _response = null;
		DefaultHttpClient _httpClient = null;

		InputStream _inputStream = null;
		InputStreamReader _inputStreamReader = null;
		BufferedReader _buffer = null;
		
		String _result = "";
		String[] _responseParts = null;	
		String[] _childParts = null;		
		int _part = 0;
		
		AuthResponse _authenticatedResponse = new AuthResponse();
		
		// Declare temp fields for creating the authenticated response
		String _publicKey = "";
		String _nonce = "";
		int _returnCode = 0;
		String _returnMessage = "";
		int _status = 0;

		try {

			_httpClient = new DefaultHttpClient();	
			_post = new HttpPost(_URLPrefix);

			_post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			_post.setEntity(new StringEntity(_URLPostFix));
			
			// A null or whitespace-only cookie sends no Cookie header.
			if(!AuthUtils.isBlank(_cookie)) {
				
				_post.setHeader("Cookie", _cookie);
			}
			
			_response = FirebasePerfHttpClient.execute(_httpClient, _post);		
			
			_status = _response.getStatusLine().getStatusCode();

			// Only the first Set-Cookie header is read, and only its name=value part before the
			// first ';' is kept.
			if(_response.getHeaders("Set-Cookie").length != 0) {
				
				String _respCookie = _response.getHeaders("Set-Cookie")[0].getValue();//only first cookie
				
				if(_respCookie != null) {
					
					int _singleCookieDelimiter = _respCookie.indexOf(';');
					
					// A cookie without attributes has no ';'
					if(_singleCookieDelimiter == -1) {
						
						_singleCookieDelimiter = _respCookie.length();
					}
					
					// With no cookie passed in, the new cookie stands alone; otherwise it is
					// appended after "; ". A blank but non-null cookie gets "; " prepended.
					if(_cookie == null) {
						
						_cookie = _respCookie.substring(0, _singleCookieDelimiter);
					}
					else {
						
						_cookie += "; " + _respCookie.substring(0, _singleCookieDelimiter);
					}
				}
			}
						
			_inputStream = _response.getEntity().getContent();
			_inputStreamReader = new InputStreamReader(_inputStream);
			_buffer = new BufferedReader(_inputStreamReader);

			// Create result buffer
			StringBuilder _resultBuffer = new StringBuilder();
			
			String _line = null;

			// readLine drops line breaks, so a multi-line body is joined into one string before it
			// is split on '&'.
			while((_line = _buffer.readLine()) != null) {
				
				 _resultBuffer.append(_line);
			}

			_result = _resultBuffer.toString();
			
			// splitTrimmed returns null for an empty body, so the loop throws and is caught below,
			// leaving the response at its defaults.
			_responseParts = splitTrimmed(_result, '&');
			
			for(_part = 0; _part < _responseParts.length; _part++) {
				
				_childParts = splitPair(_responseParts[_part], '=');
				
				// Keys are matched exactly; for repeated keys the last one wins. A key without '='
				// has a null value, so setting a field to null, or parseInt failing on "rc", ends
				// parsing through the catch.
				if(_childParts[0].equals("pk")) {
					
					_publicKey = _childParts[1];
				}
				
				if(_childParts[0].equals("nonce")) {
					
					_nonce = _childParts[1];
				}
				
				if(_childParts[0].equals("rc")) {
					
					_returnCode = Integer.parseInt(_childParts[1]);
				}
				
				if(_childParts[0].equals("rm")) {
					
					_returnMessage = _childParts[1];
				}
			}
			
			_authenticatedResponse.setPublicKey(_publicKey);
			_authenticatedResponse.setNonce(_nonce);
			_authenticatedResponse.setResponseCode(_returnCode);
			_authenticatedResponse.setMessage(_returnMessage);
			_authenticatedResponse.setCookie(_cookie);
			_authenticatedResponse.setBody(_resultBuffer.toString());
			_authenticatedResponse.setHttpStatus(_status);
		} 
		catch(Exception _exception) {

			// Any failure is only printed, and the caller gets an AuthResponse holding whatever
			// was set before it, or the defaults.
			_exception.printStackTrace();
		}
		finally {

			try {

				if(_buffer != null) {
					
					_buffer.close();
				}
				
				if(_inputStreamReader != null) {
					
					_inputStreamReader.close();
				}
				
				if(_inputStream != null) {
					
					_inputStream.close();
				}
			}
			catch(IOException _closeException) {

				// A close failure is rethrown unchecked, which replaces any normal return from
				// this method.
				throw AuthUtils.<RuntimeException>rethrow(_closeException);
			}
		}

		return _authenticatedResponse;
	}
	/** 
	 ** containsCode is a function that will look up a code to see if it's contained within
	 ** an integer set
	 **
	 **	@param _code
	 **	@param _statusCodes
	 */
	public static boolean containsCode(int _code, int[] _statusCodes) {
		
	  for(int _current : _statusCodes) {
			
			if(_code == _current) {
				
				return true;
			}
		}
		
		return false;
	}
	
	/** 
	 ** isValidPassword checks if a password has a digit, a letter and only allowed characters
	 **
	 **	@param _password
	 */
	public static boolean isValidPassword(String _password) {
	
		return _allowedPassword.matcher(_password).matches();
	}	
	
	/** 
	 ** isSuffixUnused checks a username and if the username suffix is not being used
	 **
	 **	@param _username
	 ** @param _usernameSuggestions
	 */
	public static boolean isSuffixUnused(String _username, String _usernameSuggestions) {
		
		// The matcher is reset to the rest of the username at each index, so the loop stops at
		// the first index from which the remainder is all digits, or runs to length.
		Pattern _pattern = Pattern.compile("\\d+");
		Matcher _match = _pattern.matcher(_username);
		int _index = 1;
		
		for(_index = 1; _index < _username.length(); _index++)
		{
			if(_match.reset(_username.substring(_index)).matches()) {
				
				break;
			}
		}
		
		// No match found: start the suffix at the second character
		if(_index >= _username.length()) {
			
			_index = 1;
		}
		
		// The suffix runs from _index to the end; for "bob123" that is "123". parseInt fails for
		// a non-numeric suffix, and the parsed number's text is looked up in the suggestions.
		if(_usernameSuggestions.indexOf(Integer.toString(Integer.parseInt(_username.substring(_index, _username.length())))) == -1) {
			
			if(!_usernameSuggestions.contains(_username.substring(_index, _username.length()))) {
				
				return true;
			}
		}

		return false;
	}

	/** 
	 ** splitTrimmed will split a string based on a character seperator, skipping empty parts
	 **
	 **	@param _value
	 ** @param _seperator
	 */
	private static String[] splitTrimmed(String _value, char _seperator) {
		
		int _index = 0;
		Vector<String> _splits = new Vector<String>();
		int _length = _value == null ? 0 : _value.length();
		
	  // A null or empty input returns null, not an empty array.
	  if(_length == 0) {
	  	
			return null;
		}
	  
		int _start = 0;
		int _end = 0;
		String _substring = null;
		boolean _process = false;
		
		for(_index = 0; _index < _length;) {
			
			if(_value.charAt(_index) != _seperator) {
				
				_process = true;
				_index++;
			}
			else {
				
				// Runs of separators produce no empty parts; "a&&b" gives ["a", "b"]. Parts
				// holding only spaces are still added as "".
				if(_process == true) {
					
					_substring = _value.substring(_start, _index);
					_substring = _substring.trim();
					_splits.addElement(_substring);
					
					_process = false;
				}
				
				_start = ++_index;
			}
		}

		if(_process != false) {
		  
			_end = _index;
			_substring = _value.substring(_start, _end);
			_substring = _substring.trim();
			_splits.addElement(_substring);
		}

		String _stringOutput[] = new String[_splits.size()];
		_splits.copyInto(_stringOutput);
		_splits.removeAllElements();

		return _stringOutput;
	}

	/** 
	 ** isAllowedPassword is a blacklist check that has banned words that cannot
	 ** be contained in a password nor can equal a list of common weak/leaked passwords
	 **
	 **	@param _password
	 */
	public static boolean isAllowedPassword(String _password) {
		
		// The word checks look for substrings, so "Compass9" is rejected for containing "pass".
		return _password.toLowerCase().indexOf("pass") == -1
		    && _password.toLowerCase().indexOf("pwd") == -1
		    && !_commonWeakPasswords.contains(_password.toLowerCase());
	}
	
	/** 
	 ** differsIgnoringCase returns true when the trimmed strings differ, ignoring case
	 **
	 **	@param _string1
	 **	@param _string2
	 */
	public static boolean differsIgnoringCase(String _string1, String _string2) {
		
	  // Strings are trimmed and uppercased before comparing, so " abc" and "ABC" do not differ.
	  // Either argument being null throws.
	  String _token1 = _string1.trim().toUpperCase();
		String _token2 = _string2.trim().toUpperCase();
		
		if(_token1.length() != _token2.length()) {
			
			return true;
		}

		for(int _index = 0; _index < _token1.length(); _index++) {
			
			if(_token1.charAt(_index) != _token2.charAt(_index)) {
			  
				return true;
			}
		}

		return false;
	}

	/** 
	 ** splitPair splits a string at the first seperator into a trimmed key and value;
	 ** the value is null when there is no seperator
	 **
	 **	@param _value
	 ** @param _seperator
	 */
	private static String[] splitPair(String _value, char _seperator) {
		
		String[] _pair = new String[2];
		int _index = _value.indexOf(_seperator);
		
		if(_index != -1) {
			
			_pair[0] = _value.substring(0, _index).trim();
			// Only the first separator splits, so "k=a=b" gives key "k" and value "a=b".
			_pair[1] = _value.substring(_index + 1).trim();
		}
		else {
			
			_pair[0] = _value.trim();
		}
		
		return _pair;
	}

	/** 
	 ** isBlank checks if a string is null or only whitespace
	 **
	 **	@param _value
	 */
	public static boolean isBlank(String _value) {
		
		return _value == null || _value.trim().length() == 0;
	}

	/** 
	 ** containsOnlyAllowedChars checks that every character is one of the allowed characters
	 **
	 **	@param _value
	 */
	public static boolean containsOnlyAllowedChars(String _value) {
		
		char[] _chars = _value.toCharArray();
		
		for(int _index = 0; _index < _chars.length; _index++) {
			
			if(_allowedChars.indexOf(_chars[_index]) == -1) {
				
				return false;
			}
		}
		
		return true;
	}

	/** 
	 ** rethrow passes a checked exception on without declaring it
	 **
	 **	@param _thrown
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable _thrown) throws T {
		
		// The cast is unchecked and erased, so the original checked exception is thrown as is. The
		// return type lets a caller write "throw rethrow(e)".
		throw (T) _thrown;
	}
}
