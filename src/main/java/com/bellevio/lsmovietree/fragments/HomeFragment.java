/*
 * Builds the home screen as a fragment: it wires horizontal RecyclerView rows, a ViewPager slider
 * with a circle indicator and a continue-watching row fed by a Room ViewModel, then fetches one
 * HomeContent payload with Retrofit. On success the setup methods each turn their part of the
 * payload into CommonModels or GenreModel items and append them to lists that the matching
 * adapters already hold by reference. A failed call or no network shows the error panel in place
 * of the scroll view. Swipe-to-refresh empties those lists and fetches again. While the fragment
 * is resumed, a main-thread Handler advances the slider on a timer, and a tapped slide opens a
 * browser, detail or web view screen by its action type, or the login screen first when login is
 * required.
 */
package com.bellevio.lsmovietree.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.bellevio.lsmovietree.Config;
import com.bellevio.lsmovietree.DetailsActivity;
import com.bellevio.lsmovietree.ItemMovieActivity;
import com.bellevio.lsmovietree.ItemSeriesActivity;
import com.bellevio.lsmovietree.LoginActivity;
import com.bellevio.lsmovietree.MainActivity;
import com.bellevio.lsmovietree.R;
import com.bellevio.lsmovietree.SearchRealTimeActivity;
import com.bellevio.lsmovietree.TvLiveEventsActivity;
import com.bellevio.lsmovietree.WebUniversalActivity;
import com.bellevio.lsmovietree.adapters.ContinueWatchingAdaptor;
import com.bellevio.lsmovietree.adapters.GenreAdapterTwo;
import com.bellevio.lsmovietree.adapters.GenreHomeAdapter;
import com.bellevio.lsmovietree.adapters.HomePageAdapter;
import com.bellevio.lsmovietree.adapters.HomePageAdapterVisto;
import com.bellevio.lsmovietree.database.DatabaseHelper;
import com.bellevio.lsmovietree.models.CommonModels;
import com.bellevio.lsmovietree.models.GenreModel;
import com.bellevio.lsmovietree.models.home_content.AllGenre;
import com.bellevio.lsmovietree.models.home_content.FeaturesGenreAndMovie;
import com.bellevio.lsmovietree.models.home_content.HomeContent;
import com.bellevio.lsmovietree.models.home_content.LatestMovie;
import com.bellevio.lsmovietree.models.home_content.LatestTvseries;
import com.bellevio.lsmovietree.models.home_content.Slide;
import com.bellevio.lsmovietree.models.home_content.Slider;
import com.bellevio.lsmovietree.models.home_content.Video;
import com.bellevio.lsmovietree.network.RetrofitClient;
import com.bellevio.lsmovietree.network.apis.HomeContentApi;
import com.bellevio.lsmovietree.room.ContinueViewModel;
import com.bellevio.lsmovietree.utils.Constants;
import com.bellevio.lsmovietree.utils.NetworkInst;
import com.bellevio.lsmovietree.utils.PreferenceUtils;
import com.bellevio.lsmovietree.utils.StatusBarHelper;
import com.bellevio.lsmovietree.utils.ads.PopUpAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Shares one list instance with sliderAdaptermio. onViewCreated replaces it before the adapter
     * is built, so setupSlider's clear and addAll change exactly the data the pager reads.
     */
    private ArrayList<Slide> listSlider = new ArrayList<>();
    private RecyclerView recyclerViewMovie;
    private RecyclerView recyclerViewTvSeries;
    private RecyclerView recyclerViewMovieVisto;
    /**
     * The movie, series, "visto" and genre lists are handed to their adapters by reference. Later
     * code must mutate them in place, not reassign them, or the adapters would keep showing the
     * old instances.
     */
    private List<CommonModels> listMovie;
    private List<CommonModels> listMovieVisto;
    private List<CommonModels> listSeriesVisto;
    private HomePageAdapterVisto adapterMovieVisto;
    private HomePageAdapterVisto adapterSeriesVisto;
    private HomePageAdapter adapterMovie;
    private List<CommonModels> listSeries;
    private HomePageAdapter adapterSeries;
    private RecyclerView genreRv;
    private RecyclerView recyclerViewGenre;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView movieActivity;
    private TextView serieActivity;
    private TextView tvActivity;
    private RecyclerView recyclerViewTvSeriesVistos;
    private Button btnMoreSeries;
    private Button btnMoreMovie;
    private ImageView btnClearAllContinueWatching;
    private GenreAdapterTwo genreAdapter;
    private ContinueWatchingAdaptor continueWatchingAdaptor;
    private List<CommonModels> genreList;
    private LinearLayout continueWatchingLayout;
    private List<GenreModel> listGenre;
    private GenreHomeAdapter genreHomeAdapter;
    private RelativeLayout banner;
    private RelativeLayout banner1;

    private CoordinatorLayout coordinatorLayout;
    private TextView tvNoItem;
    private NestedScrollView scrollView;
    private RelativeLayout cargaContenido;
    private Context context;
    private ProgressBar progressCarga;
    /**
     * Cast from getActivity() in onCreateView, so this fragment can only be hosted by
     * MainActivity; it is used for barTrasparente, the dialog width and the top-week dialog's
     * fragment manager.
     */
    private MainActivity activity;
    private DatabaseHelper db;
    private ContinueViewModel continueViewModel;
    private  Button tvCode;
    private ImageView logo;
    private RelativeLayout buscar;
    private ImageView topWeek;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private SliderAdaptermio sliderAdaptermio;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured here, before onViewCreated builds any adapter or listener that uses activity or
        // context.
        activity = (MainActivity) getActivity();
        context=getContext();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.applyStatusBarMargin(view.findViewById(R.id.fullScreenBar));

        listMovie = new ArrayList<>();
        listSeries = new ArrayList<>();
        listMovieVisto= new ArrayList<>();
        listSeriesVisto=new ArrayList<>();
        genreList = new ArrayList<>();
        listGenre  = new ArrayList<>();
        // Replaces the list from the field initializer. This must happen before SliderAdaptermio
        // is built further down, so the adapter and the field point at the same instance.
        listSlider = new ArrayList<>();
        db = new DatabaseHelper(getContext());
        progressCarga = view.findViewById(R.id.progressCarga);
        cargaContenido=view.findViewById(R.id.cargaContenido);
        buscar=view.findViewById(R.id.buscar);
        topWeek=view.findViewById(R.id.top_week);
        btnClearAllContinueWatching = view.findViewById(R.id.btn_more_cw);
        logo = view.findViewById(R.id.logo);

        try {
            // placeholder and error both fall back to the bundled logo, so a slow or failed
            // download still shows an image. The catch covers exceptions thrown while the request
            // is being built.
            Picasso.get()
                    .load(Config.getLogoUrl() + "id=magis")
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo_magis)
                    .error(R.drawable.logo_magis)
                    .into(logo);

        } catch (Exception e) {
            e.printStackTrace();
            logo.setImageResource(R.drawable.logo_magis);
        }



        tvCode=view.findViewById(R.id.tv_code);
        banner=view.findViewById(R.id.adView);
        banner1=view.findViewById(R.id.adView1);
        btnMoreSeries = view.findViewById(R.id.btn_more_series);
        btnMoreMovie = view.findViewById(R.id.btn_more_movie);
        tvNoItem = view.findViewById(R.id.tv_noitem);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        scrollView = view.findViewById(R.id.scrollView);
        genreRv = view.findViewById(R.id.genre_rv);
        RelativeLayout genreLayout = view.findViewById(R.id.genre_layout);
        continueWatchingLayout = view.findViewById(R.id.continue_watching_lyt_parent);
        movieActivity = view.findViewById(R.id.movies_activity);
        serieActivity = view.findViewById(R.id.series_activity);
        tvActivity = view.findViewById(R.id.tv_activity);
        viewPager = view.findViewById(R.id.viewPager);
        indicator = view.findViewById(R.id.indicator);
        sliderAdaptermio = new SliderAdaptermio(getActivity(), listSlider);
        viewPager.setAdapter(sliderAdaptermio);

        // Registering the indicator's observer lets it redraw its dots when setupSlider calls
        // notifyDataSetChanged; without it the dot count would stay at the empty initial size.
        indicator.setViewPager(viewPager);
        sliderAdaptermio.registerDataSetObserver(indicator.getDataSetObserver());



        // The same configuration flag is checked again in setupGenres, so the genre chips are
        // filled only when this layout is made visible.
        if(db.getConfigurationData().getAppConfig().getGenreVisible()){
            genreLayout.setVisibility(View.VISIBLE);
        }

        // Needs tvCode, the activity text views, the buttons, buscar and topWeek, which are all
        // found above.
        btnClick();
        activity.barTrasparente();


        if(Constants.HEADERVALUE5.contains("activartv")){
            tvCode.setVisibility(View.GONE);
        }



        RecyclerView continueRv = view.findViewById(R.id.continue_watching_rv);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        // Reverse layout together with stack-from-end shows the Room list in reverse order on this
        // horizontal row.
        linearLayoutManager1.setReverseLayout(true);
        linearLayoutManager1.setStackFromEnd(true);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        continueRv.setLayoutManager(linearLayoutManager1);
        continueRv.setNestedScrollingEnabled(false);
        continueWatchingAdaptor = new ContinueWatchingAdaptor(context);
        continueRv.setAdapter(continueWatchingAdaptor);

        continueViewModel = new ViewModelProvider(this).get(ContinueViewModel.class);
        // Bound to the view lifecycle, so updates stop once the view is destroyed. This only ever
        // turns the row on; it is hidden by the clear-all dialog's accept handler.
        continueViewModel.getAllContents().observe(getViewLifecycleOwner(), contentList -> {
            if(!contentList.isEmpty()){
                continueWatchingLayout.setVisibility(View.VISIBLE);
            }
            continueWatchingAdaptor.setContinueWatch(contentList);
        });

        recyclerViewMovieVisto=view.findViewById(R.id.recyclerViewVisto);
        recyclerViewMovieVisto.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewMovieVisto.setNestedScrollingEnabled(false);
        adapterMovieVisto = new HomePageAdapterVisto(getContext(), listMovieVisto);
        recyclerViewMovieVisto.setAdapter(adapterMovieVisto);

        recyclerViewTvSeriesVistos=view.findViewById(R.id.recyclerViewVistoSeries);
        recyclerViewTvSeriesVistos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTvSeriesVistos.setNestedScrollingEnabled(false);
        adapterSeriesVisto=new HomePageAdapterVisto(getContext(), listSeriesVisto);
        recyclerViewTvSeriesVistos.setAdapter(adapterSeriesVisto);

        //Geners
        genreRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        genreRv.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapterTwo(getActivity(), genreList, "genre", "home");
        genreRv.setAdapter(genreAdapter);

        //Latest Movies
        recyclerViewMovie = view.findViewById(R.id.recyclerView);
        recyclerViewMovie.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewMovie.setNestedScrollingEnabled(false);
        adapterMovie = new HomePageAdapter(getContext(), listMovie);
        recyclerViewMovie.setAdapter(adapterMovie);
        recyclerViewMovie.setItemAnimator(new DefaultItemAnimator());

        //LatestSeries
        recyclerViewTvSeries = view.findViewById(R.id.recyclerViewTvSeries);
        recyclerViewTvSeries.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTvSeries.setNestedScrollingEnabled(false);
        adapterSeries = new HomePageAdapter(getActivity(), listSeries);
        recyclerViewTvSeries.setAdapter(adapterSeries);

        recyclerViewGenre = view.findViewById(R.id.recyclerView_by_genre);
        recyclerViewGenre.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewGenre.setNestedScrollingEnabled(false);
        genreHomeAdapter  = new GenreHomeAdapter(getContext(), listGenre);
        recyclerViewGenre.setAdapter(genreHomeAdapter);

        NetworkInst networkInst = new NetworkInst(getContext());
        // Offline, no request is made: the error panel with the no-internet text replaces the
        // scroll view, and the progress bar is hidden.
        if (networkInst.isNetworkAvailable()) {
            getHomeContent();

        } else {
            tvNoItem.setText(getString(R.string.no_internet));
            progressCarga.setVisibility(View.GONE);
            cargaContenido.setVisibility(View.VISIBLE);
            coordinatorLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        // Every setup method appends to its list and notifies insertions from the list's current
        // size. The backing lists must therefore be emptied, and their adapters told, before
        // refetching, or each refresh would show the items twice. setupSlider clears its own list
        // instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            recyclerViewMovie.removeAllViews();
            recyclerViewTvSeries.removeAllViews();
            recyclerViewGenre.removeAllViews();
            genreRv.removeAllViews();
            recyclerViewMovieVisto.removeAllViews();
            recyclerViewTvSeriesVistos.removeAllViews();
            genreList.clear();
            listMovie.clear();
            listSeries.clear();
            listGenre.clear();
            listSeriesVisto.clear();
            listMovieVisto.clear();
            genreAdapter.notifyDataSetChanged();
            adapterMovie.notifyDataSetChanged();
            adapterSeries.notifyDataSetChanged();
            genreHomeAdapter.notifyDataSetChanged();
            adapterSeriesVisto.notifyDataSetChanged();
            adapterMovieVisto.notifyDataSetChanged();

            NetworkInst networkInst1 = new NetworkInst(getContext());
            if (networkInst1.isNetworkAvailable()) {
                getHomeContent();
            } else {
                // The offline path must stop the refresh spinner itself, because no Retrofit
                // callback will arrive to call handleFailure.
                tvNoItem.setText(getString(R.string.no_internet));
                progressCarga.setVisibility(View.GONE);
                cargaContenido.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                coordinatorLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Runs asynchronously through enqueue. Retrofit on Android delivers onResponse and onFailure
     * on the main thread, so the callbacks can touch views directly.
     */
    private void getHomeContent(){
        HomeContentApi homeContentApi = RetrofitClient.getRetrofitInstance().create(HomeContentApi.class);
        Call<HomeContent> call = homeContentApi.getHomeContent(Config.API_KEY);
        call.enqueue(new Callback<HomeContent>() {
            @Override
            public void onResponse(@NonNull Call<HomeContent> call, @NonNull Response<HomeContent> response) {

                // The response can arrive after the fragment is detached or its view destroyed.
                // Returning early avoids writing to views and adapters from a layout that is gone.
                if(!isAdded() || getView() == null){
                    return;
                }

                // A non-2xx status or an empty body is treated the same as a network failure. The
                // visibility changes run before the setup methods, so the rows fill inside a
                // visible scroll view.
                if (response.isSuccessful() && response.body()!= null){
                    swipeRefreshLayout.setRefreshing(false);
                    progressCarga.setVisibility(View.GONE);
                    cargaContenido.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    coordinatorLayout.setVisibility(View.GONE);
                    HomeContent content = response.body();
                    // Each setup method appends starting at its list's current size. After a
                    // refresh that size is zero, because the refresh listener cleared every list
                    // first.
                    setupSlider(content.getSlider());
                    setupGenres(content.getAllGenre());
                    setupLatestSeriesVisto(content.getLatestTvseriesVistas());
                    setupLatestMoviesVisto(content.getLatestMoviesVisto());
                    setupLatestMovies(content.getLatestMovies());
                    setupLatestSeries(content.getLatestTvseries());
                    setupGenreAndMovie(content.getFeaturesGenreAndMovie());
               }else {
                    handleFailure();
                }
            }


            @Override
            public void onFailure(@NonNull Call<HomeContent> call, @NonNull Throwable t) {
               if(!isAdded() || getView() == null){
                    return;
                }

                handleFailure();

            }


        });

    }

    /**
     * Replaces the slides instead of appending. A null slider or slide list leaves the current
     * slides untouched, and PagerAdapter needs the full notifyDataSetChanged for the pager and
     * indicator to refresh.
     */
    private void setupSlider(Slider slider) {
        if (slider != null && slider.getSlide() != null) {
            listSlider.clear();
            listSlider.addAll(slider.getSlide());
            sliderAdaptermio.notifyDataSetChanged();
        }
    }

    /**
     * Stores the full genre list in Constants even when genres are hidden, so other screens can
     * read it. When visibility is on, genres is iterated and must be non-null.
     */
    private void setupGenres(List<AllGenre> genres) {
        // Guarda la lista completa si es necesaria para otros propósitos
        Constants.listGender = genres;

        if(db.getConfigurationData().getAppConfig().getGenreVisible()){
            int existingGenreCount = genreList.size(); // Contar géneros existentes
            for(AllGenre genre : genres){
                CommonModels model = new CommonModels();
                model.setId(genre.getGenreId());
                model.setTitle(genre.getName());
                model.setImageUrl(genre.getImageUrl());
                genreList.add(model);
            }
            // Notificar al adaptador solo sobre los nuevos géneros insertados
            genreAdapter.notifyItemRangeInserted(existingGenreCount, genres.size());
        }
    }

    /**
     * Turns each series into a "tvseries" CommonModels item and reports exactly the appended
     * range. Example: 0 existing items and 10 returned give insert(0, 10).
     */
    private void setupLatestSeriesVisto(List<LatestTvseries> latestSeries) {
        // Inicio de la inserción de nuevos elementos
        int startPosition = listSeriesVisto.size();
        for (LatestTvseries s : latestSeries) {
            CommonModels model = createCommonModelFromTvSeries(s);
            listSeriesVisto.add(model);
        }
        // Notificar al adaptador sobre la inserción en el rango correcto
        adapterSeriesVisto.notifyItemRangeInserted(startPosition, latestSeries.size());
    }

    /**
     * Same append-then-notify pattern as the series version, using the movie mapping, so each item
     * gets the video type "movie".
     */
    private void setupLatestMoviesVisto(List<LatestMovie> latestMovies) {
        int startPosition = listMovieVisto.size();  // Obtener la posición antes de añadir los nuevos elementos
        for (LatestMovie s : latestMovies) {
            CommonModels model = createCommonModelFromMovie(s);
            listMovieVisto.add(model);
        }
        adapterMovieVisto.notifyItemRangeInserted(startPosition, latestMovies.size());
    }

    /**
     * Fills the latest-movies row. The start position is read before appending so the notified
     * range covers only the new items.
     */
    private void setupLatestMovies(List<LatestMovie> latestMovies) {
        int startPosition = listMovie.size();  // Obtener la posición antes de añadir los nuevos elementos
        for (LatestMovie s : latestMovies) {
            CommonModels model = createCommonModelFromMovie(s);
            listMovie.add(model);
        }
        adapterMovie.notifyItemRangeInserted(startPosition, latestMovies.size());
    }

    /**
     * Fills the latest-series row with the same pattern and the "tvseries" mapping.
     */
    private void setupLatestSeries(List<LatestTvseries> latestTvseries) {
        int startPosition = listSeries.size();  // Obtener la posición antes de añadir los nuevos elementos
        for (LatestTvseries s : latestTvseries) {
            CommonModels model = createCommonModelFromTvSeries(s);
            listSeries.add(model);
        }
        adapterSeries.notifyItemRangeInserted(startPosition, latestTvseries.size());
    }

    /**
     * Each feature entry becomes one vertical row in recyclerViewGenre, carrying its own nested
     * list of videos. The notified count is the number of rows, not of videos. Example: 3 genres
     * holding 12 videos each give insert(0, 3).
     */
    private void setupGenreAndMovie(List<FeaturesGenreAndMovie> featuresGenreAndMovies) {
        int startPosition = listGenre.size();  // Obtener la posición antes de añadir los nuevos elementos
        for (FeaturesGenreAndMovie s : featuresGenreAndMovies) {
            GenreModel genreModel = new GenreModel();
            genreModel.setName(s.getName());
            genreModel.setId(s.getGenreId());

            List<CommonModels> modelList = new ArrayList<>();
            for (Video video : s.getVideos()) {
                CommonModels model = createCommonModelFromVideo(video);
                modelList.add(model);
            }
            genreModel.setList(modelList);
            listGenre.add(genreModel);
        }
        genreHomeAdapter.notifyItemRangeInserted(startPosition, featuresGenreAndMovies.size());
    }

    /**
     * Copies the fields the home adapters use and sets the video type to "movie", which is what
     * distinguishes it from the series mapping below.
     */
    private CommonModels createCommonModelFromMovie(LatestMovie movie) {
        CommonModels model = new CommonModels();
        model.setId(movie.getVideosId());
        model.setTitle(movie.getTitle());
        model.setVideoType("movie");
        model.setImageUrl(movie.getThumbnailUrl());
        model.setPosterUrl(movie.getPosterUrl());
        model.setReleaseDate(movie.getRelease());
        model.setQuality(movie.getVideoQuality());
        model.setIsPaid(movie.getIsPaid());
        return model;
    }

    private CommonModels createCommonModelFromTvSeries(LatestTvseries series) {
        CommonModels model = new CommonModels();
        model.setId(series.getVideosId());
        model.setTitle(series.getTitle());
        model.setVideoType("tvseries");
        model.setImageUrl(series.getThumbnailUrl());
        model.setPosterUrl(series.getPosterUrl());
        model.setReleaseDate(series.getRelease());
        model.setQuality(series.getVideoQuality());
        model.setIsPaid(series.getIsPaid());
        return model;
    }

    /**
     * Feature videos carry their type as a flag, unlike the typed movie and series lists. Example:
     * "0" maps to "movie", and "1" or any other value maps to "tvseries". equals is called on the
     * flag, so it must be non-null. No poster URL is set here.
     */
    private CommonModels createCommonModelFromVideo(Video video) {
        CommonModels model = new CommonModels();
        model.setId(video.getVideosId());
        model.setTitle(video.getTitle());
        model.setIsPaid(video.getIsPaid());
        String isTvSeries = video.getIsTvseries().equals("0") ? "movie" : "tvseries";
        model.setVideoType(isTvSeries);
        model.setReleaseDate(video.getRelease());
        model.setQuality(video.getVideoQuality());
        model.setImageUrl(video.getThumbnailUrl());
        return model;
    }

    /**
     * Shared by the non-success response and onFailure. It stops the spinner and swaps the scroll
     * view for the error panel, leaving tvNoItem's text as it was.
     */
    private void handleFailure() {
              swipeRefreshLayout.setRefreshing(false);
              progressCarga.setVisibility(View.GONE);
              cargaContenido.setVisibility(View.VISIBLE);
              coordinatorLayout.setVisibility(View.VISIBLE);
              scrollView.setVisibility(View.GONE);
          }

    private void mostrarBottomSheetVinculacion() {
        TvLinkingBottomSheetFragment bottomSheetFragment = TvLinkingBottomSheetFragment.newInstance();
        bottomSheetFragment.show(getChildFragmentManager(), "TvLinkingBottomSheet");
    }

    /**
     * Builds, sizes and wires the dialog before show(). Sizing needs the content view that
     * createBottomDialog sets, so that step must come first.
     */
    private void deleteDialog() {
        final Dialog bottomDialog = createBottomDialog();
        configureDialogSize(bottomDialog);
        configureDialogButtons(bottomDialog);
        bottomDialog.show();
    }

    private Dialog createBottomDialog() {
        // The decor view is passed only as the parent for layout parameters; attachToRoot is
        // false, and setContentView attaches the view.
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_history,
                (ViewGroup) Objects.requireNonNull(dialog.getWindow()).getDecorView().getRootView(), false);
        dialog.setContentView(dialogView);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.WindowAnimationTransitionDialog);
        return dialog;
    }

    private void configureDialogSize(Dialog dialog) {
        View bottomSheetView = dialog.findViewById(R.id.dialog_content);
        ViewGroup.LayoutParams params = bottomSheetView.getLayoutParams();
        // Stretches the sheet to the full display width in pixels so the bottom dialog spans the
        // screen.
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        bottomSheetView.setLayoutParams(params);
    }

    private void configureDialogButtons(Dialog dialog) {
        Button btnDecline = dialog.findViewById(R.id.bt_decline);
        Button btnAccept = dialog.findViewById(R.id.bt_accept);

        btnDecline.setOnClickListener(v -> dialog.dismiss());
        // Hides the row before deleting. The LiveData observer only shows the row when it has
        // items, so the empty list it receives after deletion would not hide it.
        btnAccept.setOnClickListener(v -> {
            continueWatchingLayout.setVisibility(View.GONE);
            continueViewModel.deleteAllContent();
            dialog.dismiss();
        });
    }

    private void btnClick() {


        // Plays the scale animation on the button and opens the TV-linking bottom sheet inside
        // this fragment's child fragment manager.
        tvCode.setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_animation);
            tvCode.startAnimation(animation);
            mostrarBottomSheetVinculacion();
        });

        // Each target activity receives its title through the "title" extra set by the helper
        // below.
        setOnClickListener(movieActivity, ItemMovieActivity.class, "Películas");
        setOnClickListener(serieActivity, ItemSeriesActivity.class, "Series");
        setOnClickListener(tvActivity, TvLiveEventsActivity.class, "Películas");
        setOnClickListener(btnMoreMovie, ItemMovieActivity.class, "Películas");
        setOnClickListener(btnMoreSeries, ItemSeriesActivity.class, "Series");



        btnClearAllContinueWatching.setOnClickListener(view -> deleteDialog());

        buscar.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchRealTimeActivity.class);
            context.startActivity(intent);
        });

        topWeek.setOnClickListener(view -> {

            // The click is registered with PopUpAds before the dialog opens. The dialog is shown
            // through the activity's fragment manager, not this fragment's child manager.
            PopUpAds.getInstance().registerClick(context);
            TopWeekFragment fragment = new TopWeekFragment();
            fragment.show(activity.getSupportFragmentManager(), "example");
        });
    }


    /**
     * Launches activityClass from the captured context with the given title as the "title" extra.
     */
    private void setOnClickListener(View view, Class<?> activityClass, String title) {
        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), activityClass);
            intent.putExtra("title", title);
            context.startActivity(intent);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that only one slider runnable is queued at a time; without this,
        // each resume would add another timer and the slider would speed up.
        handler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reanudar el slider
        handler.postDelayed(sliderRunnable, 5000); // 5 segundos
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Main-looper handler, because the runnable calls ViewPager.setCurrentItem, which must run on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advances the slider and re-posts itself every 7000 ms after the first 5000 ms delay set in
     * onResume. It stops re-posting once the view pager is null or the fragment is not added.
     */
    private final Runnable sliderRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && isAdded()) {
                int currentPosition = viewPager.getCurrentItem();
                // Wraps to the first slide after the last. Example: with 3 slides, the pages go 0,
                // 1, 2, 0. With no slides, 0 < -1 is false, so the next position stays 0.
                int nextPosition = currentPosition < listSlider.size() - 1 ? currentPosition + 1 : 0;
                viewPager.setCurrentItem(nextPosition, true);
                handler.postDelayed(this, 7000); // 7 segundos
            }
        }
    };


    /**
     * Static, so it holds no hidden reference to the fragment; it shares the fragment's slide list
     * and reads its live size in getCount.
     */
    public static class SliderAdaptermio extends PagerAdapter {
        private final List<Slide> list;
        private final Context context;

        public SliderAdaptermio(Context context, ArrayList<Slide> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inflated view is both added to the container and returned as the page key that
            // isViewFromObject compares by identity and destroyItem removes.
            View view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false);
            bindData(view, list.get(position));
            container.addView(view);
            return view;
        }

        private void bindData(View view, final Slide model) {
            TextView title = view.findViewById(R.id.textView);
            TextView description = view.findViewById(R.id.tv_details);
            ImageView imageView = view.findViewById(R.id.imageview);

            title.setText(model.getTitle());
            description.setText(model.getDescription());

            // centerInside scales the image to fit inside the view without cropping, unlike the
            // logo's centerCrop.
            Picasso.get()
                    .load(model.getImageLink())
                    .fit()
                    .centerInside()
                    .into(imageView);

            view.findViewById(R.id.lyt_parent).setOnClickListener(v -> handleSlideClick(v, model));
        }

        private void handleSlideClick(View v, Slide model) {
            Context ctx = v.getContext();
            Intent intent = null;

            // The type is lowercased only for matching; the detail screen's "vType" extra gets the
            // value as received. An unmatched type leaves intent null, so the tap does nothing.
            // getActionType must be non-null.
            switch (model.getActionType().toLowerCase()) {
                case "external_browser":
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getActionUrl()));
                    break;

                case "movie":
                case "tvseries":
                case "tv":
                    intent = new Intent(ctx, DetailsActivity.class);
                    intent.putExtra("vType", model.getActionType());
                    intent.putExtra("id", model.getActionId());
                    break;

                case "webview":
                    intent = new Intent(ctx, WebUniversalActivity.class);
                    intent.putExtra("url", model.getActionUrl());
                    break;
            }

            if (intent != null) {
                // These flags go only on the routed intent. The login intent started below is
                // built without them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The login check runs after routing, so only a recognized action sends a
                // logged-out user to LoginActivity, and the original destination is not opened in
                // that case.
                if (isLoginRequired(ctx)) {
                    ctx.startActivity(new Intent(ctx, LoginActivity.class));
                } else {
                    ctx.startActivity(intent);
                }
            }
        }
        /**
         * True only when the preferences mark login as mandatory and the user is not logged in.
         */
        private boolean isLoginRequired(Context ctx) {
            return PreferenceUtils.isMandatoryLogin(ctx) && !PreferenceUtils.isLoggedIn(ctx);
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private void loadAd() {
    }


}
