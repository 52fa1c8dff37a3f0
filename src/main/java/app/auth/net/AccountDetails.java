/*
 * Plain holder for an account's first name, last name, email and phone, each starting as an empty
 * string so its getter returns "" rather than null until a setter replaces it.
 */
package app.auth.net;

/**
 * <p>
 * Holds the details of an account.
 * </p>
 */
public class AccountDetails {

	private String firstName = "";
	private String lastName = "";
	private String email = "";
	private String phone = "";

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
