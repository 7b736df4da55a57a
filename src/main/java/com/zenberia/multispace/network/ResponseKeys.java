package com.zenberia.multispace.network;

public interface ResponseKeys {

    /**
     * 0 means success, both for the whole response and inside a module.
     */
    String ERRNO		= "errno";
    String DATA			= "data"; // field for fetched data
}
