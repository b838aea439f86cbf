// Stand-in for the MobTech SMSSDK's EventHandler: apps subclass it to hear SMSSDK results.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
