// Stand-in for the LINE SDK's binding mapper: like the adapters mapper, it maps no layout of this app.
package com.linecorp.linesdk;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
