/*
 * Exception for dependency failures, built on AdsSetuException; the two cause-taking constructors
 * attach the cause with initCause after the parent constructor returns.
 */
package com.amazon.adssetuservice;

public class DependencyException extends AdsSetuException {
   private static final long serialVersionUID = -1L;

   public DependencyException() {
   }

   public DependencyException(String message) {
      super(message);
   }

   public DependencyException(String message, Throwable cause) {
      super(message);
      this.initCause(cause);
   }

   public DependencyException(Throwable cause) {
      this.initCause(cause);
   }
}
