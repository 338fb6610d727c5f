package app.model;

/** What a card read over NFC holds: the number, the holder's names and the expiry date (MM/YY). */
public final class CardHolder {
    public String cardNumber;
    public String firstName;
    public String lastName;
    public String expiry;

    /** First and last name joined by a space; an absent part is left out. */
    public String fullName() {
        StringBuilder name = new StringBuilder();
        if (firstName != null) name.append(firstName);
        if (lastName != null) name.append(name.length() > 0 ? " " : "").append(lastName);
        return name.toString();
    }
}
