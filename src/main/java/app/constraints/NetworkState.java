package app.constraints;

public final class NetworkState {
    public final boolean connected;
    public final boolean validated;
    public final boolean metered;
    public final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NetworkState)) {
                return false;
            }
            NetworkState networkState = (NetworkState) obj;
            if (this.connected != networkState.connected) {
                return false;
            }
            if (this.validated != networkState.validated) {
                return false;
            }
            if (this.metered != networkState.metered) {
                return false;
            }
            if (this.notRoaming != networkState.notRoaming) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.connected ? 1 : 0;
        return (this.notRoaming ? 1 : 0) + (((((i * 31) + (this.validated ? 1 : 0)) * 31) + (this.metered ? 1 : 0)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.connected);
        sb.append(", isValidated=");
        sb.append(this.validated);
        sb.append(", isMetered=");
        sb.append(this.metered);
        sb.append(", isNotRoaming=");
        return sb.append(this.notRoaming).append(')').toString();
    }
}
