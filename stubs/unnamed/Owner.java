package unnamed;

/**
 * STAND-IN for the phone's identity that the SMS billing message carries (IMEI, SIM, language,
 * software version, brand, and the service's prefix and number). The emulator has no phone and
 * the program no service number, so every value is a fixed neutral one.
 */
public final class Owner {

    /**
     * 0: ShopScreen builds the message from this identity. Channel 1 reads command and number from
     * the operator's price table, which the program does not have.
     */
    public final int getChannel() {
        return 0;
    }

    /** The service's {prefix, number}: none here. */
    public final String[] getPhoneInfo(int i) {
        return new String[] {"", ""};
    }

    public final String getImei() {
        return "0";
    }

    public final String getSimId() {
        return "0";
    }

    public final String getLang() {
        return "zh";
    }

    public final String getVersion() {
        return "0";
    }

    public final String getBrand() {
        return "emulator";
    }
}
