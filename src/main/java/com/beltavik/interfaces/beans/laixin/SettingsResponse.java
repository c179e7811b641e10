/*
 * Holds the settings as flat fields plus three static nested holders (Rate, ProtocolUrl,
 * SystemUser), each a plain bean with a getter and setter per field. The getters return the nested
 * objects themselves, so a missing part comes back as null. A chain such as
 * getRate().getWithdrawalFee() therefore needs a null check on the middle step. Nothing here turns
 * the Y / N switches into booleans.
 */
package com.beltavik.interfaces.beans.laixin;

/**
 * The app settings the backend sends: withdraw rates and switches ("Y" / "N"), the agreement
 * URLs, the system (service) user and the links of the income screen.
 */
public class SettingsResponse {
    private Rate rate;
    /**
     * Both switches are Strings, so callers compare them with equals against "Y"; a null or any
     * other value is neither caught nor mapped here.
     */
    private String isEnableAlipayWithdraw;
    private String isEnableBankcardWithdraw;
    /**
     * The field and its accessors keep the spelling prootocolUrl (getProotocolUrl,
     * setProotocolUrl); renaming the field alone would not rename them.
     */
    private ProtocolUrl prootocolUrl;
    private SystemUser systemUser;
    private String earningsInstructionsUrl;
    private String invitationUrl;

    public Rate getRate() {
        return rate;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public String getIsEnableAlipayWithdraw() {
        return isEnableAlipayWithdraw;
    }

    public void setIsEnableAlipayWithdraw(String isEnableAlipayWithdraw) {
        this.isEnableAlipayWithdraw = isEnableAlipayWithdraw;
    }

    public String getIsEnableBankcardWithdraw() {
        return isEnableBankcardWithdraw;
    }

    public void setIsEnableBankcardWithdraw(String isEnableBankcardWithdraw) {
        this.isEnableBankcardWithdraw = isEnableBankcardWithdraw;
    }

    public ProtocolUrl getProotocolUrl() {
        return prootocolUrl;
    }

    public void setProotocolUrl(ProtocolUrl prootocolUrl) {
        this.prootocolUrl = prootocolUrl;
    }

    public SystemUser getSystemUser() {
        return systemUser;
    }

    public void setSystemUser(SystemUser systemUser) {
        this.systemUser = systemUser;
    }

    public String getEarningsInstructionsUrl() {
        return earningsInstructionsUrl;
    }

    public void setEarningsInstructionsUrl(String earningsInstructionsUrl) {
        this.earningsInstructionsUrl = earningsInstructionsUrl;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    /** Withdraw fee and how much RMB one crystal is worth. */
    public static class Rate {
        private float withdrawalFee;
        /**
         * Per the class comment, multiplying a crystal count by this rate gives RMB: 100 crystals
         * at 0.1 give 10.0. As a float, 0.1 is not stored exactly, so results can carry small
         * rounding errors.
         */
        private float rateOfCrystalToRMB;

        public float getWithdrawalFee() {
            return withdrawalFee;
        }

        public void setWithdrawalFee(float withdrawalFee) {
            this.withdrawalFee = withdrawalFee;
        }

        public float getRateOfCrystalToRMB() {
            return rateOfCrystalToRMB;
        }

        public void setRateOfCrystalToRMB(float rateOfCrystalToRMB) {
            this.rateOfCrystalToRMB = rateOfCrystalToRMB;
        }
    }

    /** The URLs of the user agreement and the privacy policy. */
    public static class ProtocolUrl {
        private String user;
        private String policy;

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }
    }

    /** The system (service) account that sends notices. */
    public static class SystemUser {
        /**
         * Holds the account's id; name and avatar sit beside it for display.
         */
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
