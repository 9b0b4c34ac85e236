/*
 * Wraps a business interface class and a service object in an OSOA ServiceReference. getService
 * and getBusinessInterface return the two constructor arguments as given. The conversation and
 * callback getters answer false or null, and each of the three setters throws
 * UnsupportedOperationException, so a caller can't give this reference conversation or callback
 * state.
 */
package org.ow2.frascati.tinfi.osoa;

import org.osoa.sca.Conversation;
import org.osoa.sca.ServiceReference;

/**
 * Service reference holding a business interface and the service that implements it.
 * Conversations and callbacks are not supported.
 */
public class ServiceReferenceImpl<B> implements ServiceReference<B> {

    private final Class<B> businessInterface;
    private final B service;

    /**
     * Neither argument is checked, so a null passes straight through to the getters.
     */
    public ServiceReferenceImpl(Class<B> businessInterface, B service) {
        this.businessInterface = businessInterface;
        this.service = service;
    }

    public B getService() {
        return service;
    }

    public Class<B> getBusinessInterface() {
        return businessInterface;
    }

    /**
     * Fixed at false, in line with getConversation and getConversationID returning null.
     */
    public boolean isConversational() {
        return false;
    }

    public Conversation getConversation() {
        return null;
    }

    public Object getCallbackID() {
        return null;
    }

    public Object getConversationID() {
        return null;
    }

    public void setConversationID(Object conversationId) {
        throw new UnsupportedOperationException("Conversations are not supported");
    }

    public void setCallbackID(Object callbackID) {
        throw new UnsupportedOperationException("Callbacks are not supported");
    }

    public Object getCallback() {
        return null;
    }

    public void setCallback(Object callback) {
        throw new UnsupportedOperationException("Callbacks are not supported");
    }
}
