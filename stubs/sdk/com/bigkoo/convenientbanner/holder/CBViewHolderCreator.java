// Stand-in for the ConvenientBanner library: makes a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

@SuppressWarnings("rawtypes") // raw bound so callers may also write CBViewHolderCreator<Holder>
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
