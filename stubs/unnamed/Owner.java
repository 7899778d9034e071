package unnamed;

/**
 * SKELETON (shop issue): stand-in for the device identity.
 */
public final class Owner {

    public int getChannel() {
        return 0;
    }

    public String[] getPhoneInfo(int i) {
        return new String[2];
    }

    public String getImei() {
        return "";
    }

    public String getSimId() {
        return "";
    }

    public String getLang() {
        return "";
    }

    public String getVersion() {
        return "";
    }

    public String getBrand() {
        return "";
    }
}
