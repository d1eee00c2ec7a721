package com.amazon.ftv.screensaver.app.photos;

import app.metrics.minerva.IdentifierMatcher;

// matches the "Reason" dimension values recorded when a remote config sync is skipped
final class ReasonMatcher implements IdentifierMatcher {
    public static final ReasonMatcher INSTANCE = new ReasonMatcher();

    @Override
    public final boolean matches(String name, String value) {
      // Matching is case-sensitive, and value must be non-null because hashCode is called on it
      // before equals.
      return "Reason".equals(name) && ((value.hashCode() == -1182117918 && value.equals("RecentlySynced")) || (value.hashCode() == 680450298 && value.equals("InvalidState")));
   }

}
