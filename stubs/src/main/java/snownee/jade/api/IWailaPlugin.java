// Stand-in for Jade's snownee.jade.api.IWailaPlugin.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
