/*
 * Shows a map centred on the address passed in the endereco extra. onCreate loads the layout and
 * requests the fragment's map asynchronously. onMapReady then geocodes the address, keeps only the
 * first match, and places a marker and the camera there.
 */
package br.com.renvitix.android;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class Mapa extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mapa);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map){

        // These stay at 0.0 when nothing is found, so after the error toast the marker lands at
        // latitude and longitude zero.
        double lat = 0.0;

        double lng = 0.0;

        // onMapReady runs on the main thread, so this geocoding lookup blocks it until it returns.
        Geocoder gc = new Geocoder(this);

        // lista de endereços encontrados para a localização
        List<Address> foundAdresses = null;

        // An IOException leaves the list null, which leads to the error branch.
        try {

            // lista de endereços encontrados para o endereço informado
            foundAdresses = gc.getFromLocationName(getIntent().getStringExtra("endereco"), 1);
        }
        catch (IOException e) {}

        // se algum endereço foi encontrado
        if (foundAdresses != null && foundAdresses.size() > 0) {
            // recebe latitude e longitude
            Address endereco = foundAdresses.get(0);
            lat = endereco.getLatitude();
            lng = endereco.getLongitude();
        }else{
            Toast toast = Toast.makeText(this, "Erro ao buscar mapa.", Toast.LENGTH_SHORT);

            toast.show();
        }

        LatLng posicao = new LatLng(lat, lng);

        map.addMarker(new MarkerOptions().position(posicao));

        // newLatLng moves the centre without changing the zoom.
        map.moveCamera(CameraUpdateFactory.newLatLng(posicao));
    }
}
