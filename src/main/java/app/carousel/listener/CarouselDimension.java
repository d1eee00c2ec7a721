/*
 * Mode value that ScaledViewListener hands to each scrolled item through setMode.
 */
package app.carousel.listener;

public enum CarouselDimension {
  ONE_D,
  TWO_D
}
