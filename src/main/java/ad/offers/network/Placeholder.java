/*
 * Empty package-private class with no members.
 */
package ad.offers.network;

class Placeholder {
}
