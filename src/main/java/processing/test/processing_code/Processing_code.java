package processing.test.processing_code;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ketai.net.bluetooth.KetaiBluetooth;
import ketai.ui.KetaiList;

import processing.core.PApplet;
import processing.core.PImage;

public class Processing_code extends PApplet {

BluetoothAdapter bluetooth=BluetoothAdapter.getDefaultAdapter();

PImage V_bar,V_bub,H_bar,H_bub,Temp,logo;
KetaiBluetooth bt;
String temp_info;
String cninfo="";
float temp;
float x;      //  mapping between width of screen and bubble in Horizontal level bar
float y;      //  mapping between height of screen and bubble in Vertical level bar
int color_val;
int data;
int info;
boolean send_flag=true;
int i;

//creating onCreate function with the bluetooth instance of KetaiBluetooth class
public void onCreate(Bundle savedInstanceState) 
{ 
   super.onCreate(savedInstanceState); 
   bt = new KetaiBluetooth(this); 
}

//getting data in to bt from KetaiBL activity
public void onActivityResult(int requestCode, int resultCode, Intent data) 
{
   bt.onActivityResult(requestCode, resultCode, data); 
}

//getting device name from bluetooth paired device
 public void onKetaiListSelection(KetaiList klist)
 {
   String selection = klist.getSelection();
   bt.connectToDeviceByName(selection);
 }
  
 //receiving data from the connected bluetooth device
public void onBluetoothDataEvent(String who,byte[] data)
{
  // Only the first byte is kept; later bytes in the same event are ignored.
  info=data[0] & 0xFF;      // Converting the first byte in to an unsigned integer
} 

// to get connected bluetooth information into bluetooth_information string
public String getBluetoothInformation()
{
  String btInfo = "Connected to :";
  ArrayList<String> devices = bt.getConnectedDeviceNames();
   for (String device: devices) 
   {
     btInfo += device + "\n";
   }
   return btInfo;
}

public void settings()     
{
  fullScreen();
}

 //setup fuction initialize parameters
public void  setup()
{ 
  textSize(31);
  bt.start();       //bluetooth KetaiBluitooth start
 
  new KetaiList(this, bt.getPairedDeviceNames());
   bt.connectToDeviceByName("HC-06");
  
  V_bar = loadImage("V_bar.jpg");
  H_bar = loadImage("H_bar.jpg");
  H_bub = loadImage("H_bub.png");
  V_bub = loadImage("V_bub.png");
  Temp = loadImage("temp.png");
  logo = loadImage("logo.png");
 
}
       
//draw function likewise in Arduino
public void draw()                    
{                                                    
  background(0);
  // The centre mode must be set before draw_images, whose coordinates are image centres.
  imageMode(CENTER);
  image(logo,width/2,height/1.04f,width,height/12);
  
  draw_images();             //function for draw images  
  
  textfun();               //function for print temperature, position in bubble level ;

     
  getval();         //function for finding values of  temperature,vertical and horizontal level and its map(x,y)values
  
  // send_flag is never set back, so the byte 49 goes out only on the first press.
  if(mousePressed && send_flag){byte buff[] = {49};bt.broadcast(buff); send_flag=false; }
 
}
 
public void draw_images()
{
  //First horizontal level bar with bubble
  image(H_bar,width/2,height/6,width/1.5f,height/6);
  image(H_bub,x+width/2,height/6,width/7,height/12);
  //Second vertical level bar with bubble
  image(V_bar,width/6,height/1.5f,width/4.5f,height/2);
  image(V_bub,width/6,y+height/1.5f,width/9,height/10);
  //final image of temperature for only showing temperature data
  image(Temp,width/1.8f,height/2,width/8,height/8);
}

// Bubble level center line alignment value
public void getval()
{
  // Incoming values share one byte: 1-99 move the horizontal bubble, 101-199 the vertical one,
  // above 200 carry temperature. Exactly 0, 100 and 200 change nothing.
  if(info<100 && info>0)    //For horizontal level
   { 
    // The bar is width/1.5 wide, so the bubble moves at most a third of that either side of
    // centre; 50 lands at the centre.
    x=map(info,0,100,-(width/1.5f)/3,(width/1.5f)/3);
    
   }
   else if (info<200 && info>100)           //for vertical level
   {
     // 150 maps to 0, putting the bubble at the vertical bar's centre.
     y=map(info,100,200,-(width/4.5f)/0.8f,(width/4.5f)/0.8f);
     
   } 
   
   else if (info>200)   //for temperature above 200 from transmitter
   {
     // Temperature is the value minus the 200 offset, e.g. 225 gives 25; a byte tops out at 255,
     // so 55 is the most it can show.
     temp=info-200;
     
  
   }
   println(temp,x,y);
 }
 
 //print parameters
 public void textfun()
 {
   // height/width is integer division, e.g. 1920/1080 gives 1, so size 50.
   textSize((height/width)*50);
   textAlign(CENTER);
   fill(255);
   cninfo= getBluetoothInformation();
   text(cninfo,width/2,height-height/1.03f);
   
   text(x,width/2,height/6-(height/6)/2);
   text(y,(width/3)-(width/3)/2,height/1.5f);
   //Display the temperature value below temperature image 
   text(temp,(width/1.8f)+(width/8),height/2);
   
   noFill();
 }

  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc", "Processing_code" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
