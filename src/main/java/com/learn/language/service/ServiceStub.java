/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.learn.language.service;

class ServiceStub {

}
