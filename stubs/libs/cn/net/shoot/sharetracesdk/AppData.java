// Stand-in for the ShareTrace SDK (cn.net.shoot.sharetracesdk), an install-attribution service not
// served by any registry: what an install was traced to. paramsData is the query string of the
// share link the install came from ("" when it came from none).
package cn.net.shoot.sharetracesdk;

public class AppData {
    private final String paramsData;

    public AppData(String paramsData) {
        this.paramsData = paramsData == null ? "" : paramsData;
    }

    public String getParamsData() {
        return paramsData;
    }

    @Override
    public String toString() {
        return "AppData{paramsData='" + paramsData + "'}";
    }
}
